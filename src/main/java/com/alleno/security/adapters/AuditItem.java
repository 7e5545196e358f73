/*
 * Immutable value holder for one audit row: a title, a query text, a color string later passed to
 * Color.parseColor, and an icon resource id, all set once in the constructor.
 */
package com.alleno.security.adapters;

public final class AuditItem {
   private final String color;
   private final int iconRes;
   private final String query;
   private final String title;

   public AuditItem(String title, String query, String color, int iconRes) {
      super();
      this.title = title;
      this.query = query;
      this.color = color;
      this.iconRes = iconRes;
   }

   public final String getColor() {
      return this.color;
   }

   public final int getIconRes() {
      return this.iconRes;
   }

   public final String getQuery() {
      return this.query;
   }

   public final String getTitle() {
      return this.title;
   }
}
