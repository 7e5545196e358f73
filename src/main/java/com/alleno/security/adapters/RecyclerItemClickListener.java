/*
 * Turns single taps on RecyclerView rows into onItemClick callbacks that carry the tapped child
 * view and its adapter position. Touch events reach a GestureDetector through
 * onInterceptTouchEvent. The callback fires when the detector reports a finished single tap over a
 * child.
 */
package com.alleno.security.adapters;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
   private GestureDetector gestureDetector;
   private final RecyclerItemClickListener.OnItemClickListener listener;

   public RecyclerItemClickListener(Context context, RecyclerItemClickListener.OnItemClickListener listener) {
      this.listener = listener;
      this.gestureDetector = new GestureDetector(context, new GestureListener());
   }

   @Override
   public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
      View child = view.findChildViewUnder(e.getX(), e.getY());
      // Events that land outside any child, or arrive with no listener set, are never fed to the
      // detector.
      if (child != null && this.listener != null && this.gestureDetector.onTouchEvent(e)) {
         // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1), for example for a
         // view being removed, and that value is passed on unchanged.
         this.listener.onItemClick(child, view.getChildAdapterPosition(child));
      }

      // Returning false never claims the gesture, so scrolling and the rows' own touch handling
      // carry on.
      return false;
   }

   @Override
   public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
   }

   @Override
   public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
   }

   public interface OnItemClickListener {
      void onItemClick(View view, int position);
   }
}
