/*
 * Turns horizontal flings into onSwipeRight or onSwipeLeft calls. onTouch hands each event to a
 * GestureDetector, and its inner listener measures the fling and picks the direction.
 */
package app.bible;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {
   private final GestureDetector gestureDetector;

   public SwipeTouchListener (Context context)
   {
      gestureDetector = new GestureDetector (context, new GestureListener());
   }

   @Override
   public boolean onTouch (View v, MotionEvent evt)
   {
       return gestureDetector.onTouchEvent (evt);
   }

   public void onSwipeRight () { throw null; }
   public void onSwipeLeft () { throw null; }

   private final class GestureListener extends GestureDetector.SimpleOnGestureListener
   {
      private static final int SWIPE_THRESHOLD=100;

      private static final int SWIPE_VELOCITY_THRESHOLD=100;

      @Override
      public boolean onDown (MotionEvent e)
      {
         // The down event must be claimed; otherwise the view loses the rest of the gesture and
         // onFling never fires.
         return true;
      }

      @Override
      public boolean onFling (MotionEvent e1, MotionEvent e2, float velX, float velY)
      {
         float distX = (e2.getX() - e1.getX());
         float distY = (e2.getY() - e1.getY());
         // A fling counts only if it moves more sideways than vertically, by over 100 px, at over
         // 100 px/s. For example, distX 150, distY 40 and velX 300 is a right swipe, while distX
         // -80 returns false.
         if (Math.abs (distX) > Math.abs (distY) && Math.abs (distX) > SWIPE_THRESHOLD && Math.abs (velX) > SWIPE_VELOCITY_THRESHOLD)
         {
            if (distX > 0)
               onSwipeRight();
            else
               onSwipeLeft();
            return true;
         }
         return false;
      }
   }
}
