package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.jalvitia.caculator.MainActivity;
import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.internal.ads.Y4;

import n.ListPopupWindow;

import z2.PanelState;

/**
 * The kind picks the target's type: 0 is a MainActivity, 1 is a ListPopupWindow, and any other
 * value is a zzu. Every branch returns false, so the touch is never consumed.
 */
public final class TouchListener implements View.OnTouchListener {
   
   
   public final int kind;
   public final Object target;
   public TouchListener(int kind,Object target) {
      
         this.kind = kind;
         this.target = target;
   }
@Override
public final boolean onTouch(View view, MotionEvent event) {
   switch (kind) {
    case 0:{
         MainActivity activity = (MainActivity) target;
         if (activity.slidingPanel.getPanelState() == PanelState.EXPANDED) {
         int[] location = new int[2];
         activity.titleText.getLocationOnScreen(location);

         float y = event.getRawY();
         // The raw Y and getLocationOnScreen are both in screen coordinates, so they can be
         // compared directly.
         if (y >= location[1] && y <= location[1] + activity.titleText.getHeight()) {
            // User touched the allowed drag area (title text)
            activity.slidingPanel.setDragView(activity.titleText);
         } else {
            // User touched elsewhere → disable dragging
            activity.slidingPanel.setDragView(null);
         }
         } else {
            // Panel not expanded – allow drag via title
            activity.slidingPanel.setDragView(activity.titleText);
         }
         return false;
        }
        case 1:{
         int action = event.getAction();
            int x = (int) event.getX();
            int y = (int) event.getY();
            ListPopupWindow popup = (ListPopupWindow) target;
            // A touch inside the showing popup schedules the list resize shortly after
            if (action == MotionEvent.ACTION_DOWN && popup.mPopup != null && popup.mPopup.isShowing() && x >= 0
                    && x < popup.mPopup.getWidth() && y >= 0 && y < popup.mPopup.getHeight()) {
                popup.mHandler.postDelayed(popup.mResizePopupRunnable, 250L);
            } else if (action == MotionEvent.ACTION_UP) {
                // Lifting the finger cancels any resize that is still waiting to run.
                popup.mHandler.removeCallbacks(popup.mResizePopupRunnable);
            }
            return false;
         
        }
        default:{
         Y4 touchHandler=((zzu)target).q;
         if (touchHandler!=null) {
            touchHandler.b.zzk(event);
            return false;
        }
        return false;
        }
   }
}

}
