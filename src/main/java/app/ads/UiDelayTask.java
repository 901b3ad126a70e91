/*
 * Moves work back to MainActivity's UI thread by posting a UiRunnable with code 12 for kind 0 and
 * code 13 for any other kind. It passes itself, and so its activity and item, to that runnable.
 */
package app.ads;

import app.callbacks.UiRunnable;

import com.jalvitia.caculator.MainActivity;

public final class UiDelayTask implements Runnable {
   public final int kind ;
   public final MainActivity activity;
   public final HistoryEntry item;
   public UiDelayTask(MainActivity activity,HistoryEntry item,int dummy) {
      this.kind = dummy; 
      this.activity = activity; 
      this.item =item ;
   }
 
    @Override
    public final void run() {
       switch (kind) {
           case 0:{
              UiRunnable runnable = new UiRunnable(12,this);
              activity.runOnUiThread(runnable);
            } break;
           default:{
              UiRunnable runnable = new UiRunnable(13,this);
              activity.runOnUiThread(runnable);
            }
       }
    }
   
    

}
