package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.jalvitia.caculator.MainActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Kind 0, on a MainActivity: the ledger panel is dragged by its title alone. It returns false,
 * so the touch is never consumed.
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
         if (activity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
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
        default:
            return false;
   }
}

}
