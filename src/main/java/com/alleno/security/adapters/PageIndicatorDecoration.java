/*
 * Draws a row of page-indicator dots over the bottom of a horizontal RecyclerView and reserves
 * space for them under each item. onDrawOver centers one gray dot per adapter item. It then asks
 * the LinearLayoutManager for the first visible position and draws a red dot on top of that item's
 * gray dot. All sizes are dp values scaled by the system display density, which is read once when
 * the class loads.
 */
package com.alleno.security.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PageIndicatorDecoration extends RecyclerView.ItemDecoration {
   /**
    * Read from Resources.getSystem(), so it reflects the device display rather than any
    * per-context configuration.
    */
   private static final float density;
   private final int bottomOffset;
   private final float dotSize;
   private final float dotSpacing;
   private final Interpolator interpolator;
   private final Paint paint;
   private final float strokeWidth;

   static {
      Resources resources = Resources.getSystem();
      density = resources.getDisplayMetrics().density;
   }

   public PageIndicatorDecoration(Context context) {
      super();
      float scale = density;
      // Example at density 2: the offset is 32 px, the stroke 4 px, the dot slot 32 px and the
      // spacing 8 px.
      this.bottomOffset = (int)((float)16 * scale);
      this.strokeWidth = (float)2 * scale;
      this.dotSize = 16.0F * scale;
      this.dotSpacing = (float)4 * scale;
      this.interpolator = new AccelerateDecelerateInterpolator();
      this.paint = new Paint();
      this.paint.setStrokeCap(Paint.Cap.ROUND);
      this.paint.setStrokeWidth(this.strokeWidth);
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setAntiAlias(true);
   }

   private final void drawActiveDot(Canvas canvas, float startX, float y, int position, float progress, int itemCount) {
      this.paint.setColor(Color.RED);
      float size = this.dotSize;
      // Example at density 2 for position 2: the slot's left edge is startX + (32 + 8) * 2 =
      // startX + 80, and the shift below puts the center at startX + 112.
      float dotX = (size + this.dotSpacing) * (float)position + startX;
      // Shifted by one dot size, as drawInactiveDots draws each dot, at rest and while scrolling.
      float centerX = dotX + size;

      // The radius is one sixth of a slot plus its spacing, so at density 2 it is (32 + 8) / 6 ≈
      // 6.67 px. That matches the gray dots, so the red dot covers one exactly.
      canvas.drawCircle(centerX, y, (size + this.dotSpacing) / (float)6, this.paint);
   }

   private final void drawInactiveDots(Canvas canvas, float startX, float y, int itemCount) {
      this.paint.setColor(Color.GRAY);
      float step = this.dotSize + this.dotSpacing;

      for(int i = 0; i < itemCount; ++i) {
         // Each circle sits one dot size to the right of its slot's left edge, the same shift
         // drawActiveDot applies.
         canvas.drawCircle(this.dotSize + startX, y, step / (float)6, this.paint);
         startX += step;
      }

   }

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      super.getItemOffsets(outRect, view, parent, state);
      // Only the bottom is set, so every item gets bottomOffset pixels of empty space below it for
      // the dots.
      outRect.bottom = this.bottomOffset;
   }

   @Override
   public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
      super.onDrawOver(canvas, parent, state);
      RecyclerView.Adapter adapter = parent.getAdapter();
      int itemCount = adapter.getItemCount();
      // The row is n dots plus n - 1 gaps. For 3 items at density 2 that is 3 * 32 + 2 * 8 = 112
      // px, and on a 1080 px wide list startX = (1080 - 112) / 2 = 484.
      float totalWidth = this.dotSize * (float)itemCount + this.dotSpacing * (float)Math.max(0, itemCount - 1);
      float startX = ((float)parent.getWidth() - totalWidth) / (float)2;
      // This puts the dots vertically halfway into the reserved bottom band.
      float y = (float)parent.getHeight() - (float)this.bottomOffset / (float)2;
      this.drawInactiveDots(canvas, startX, y, itemCount);
      LinearLayoutManager layoutManager = (LinearLayoutManager)parent.getLayoutManager();
      // The cast requires a LinearLayoutManager. The position is -1 (RecyclerView.NO_POSITION)
      // when no item is laid out, for example with an empty adapter, and then no red dot is drawn.
      int position = layoutManager.findFirstVisibleItemPosition();
      if (position != -1) {
         View view = layoutManager.findViewByPosition(position);
         int left = view.getLeft();
         int width = view.getWidth();
         // Fraction of the visible page that has been scrolled out to the left.
         float progress = this.interpolator.getInterpolation((float)(left * -1) / (float)width);
         // Example: a page at left -540 with width 1080 gives a fraction of 0.5, which the
         // accelerate-decelerate curve keeps at 0.5. The red dot is still placed by position
         // alone.
         this.drawActiveDot(canvas, startX, y, position, progress, itemCount);
      }
   }
}
