/*
 * Adds the same pixel spacing on all four sides of every RecyclerView item. The second constructor
 * reads the spacing from a dimension resource, converted to whole pixels. With a spacing of 8,
 * neighbouring items end up 16 px apart because each contributes its own 8.
 */
package com.alleno.security.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
   private final int spacing;

   public SpaceItemDecoration(int spacing) {
      this.spacing = spacing;
   }

   public SpaceItemDecoration(Context context, int dimenRes) {
      this(context.getResources().getDimensionPixelSize(dimenRes));
   }

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      super.getItemOffsets(outRect, view, parent, state);
      int spacing = this.spacing;
      outRect.set(spacing, spacing, spacing, spacing);
   }
}
