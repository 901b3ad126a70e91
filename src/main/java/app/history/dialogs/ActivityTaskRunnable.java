/*
 * Carries an activity, a bill record and a kind, and when run posts follow-up work to the
 * activity's UI thread. Kind 1 hands the record to TaskRunnable kind 0, which deletes it through
 * historyViewModel.deleteChild. Any kind other than 0 or 1 hands it to TaskRunnable kind 1, which
 * inserts it with insertChild. Kind 0 goes to a UiRunnable. Callers start it on a new Thread, so
 * run itself executes off the UI thread while the model call happens back on it.
 */
package app.history.dialogs;

import app.callbacks.UiRunnable;

import com.jalvitia.caculator.history3.MainHistory3Activity;

import app.history2.BillRecord;

public final class ActivityTaskRunnable implements Runnable {


    public final MainHistory3Activity activity;
    public final BillRecord entry;

    public final int kind;

    public ActivityTaskRunnable(MainHistory3Activity activity, BillRecord entry, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                UiRunnable postTask = new UiRunnable(29, this);
                this.activity.runOnUiThread(postTask);
                break;
            }
            case 1: {
                TaskRunnable backgroundOp = new TaskRunnable(0, this);
                this.activity.runOnUiThread(backgroundOp);
                break;
            }
            default: {
                TaskRunnable backgroundOp = new TaskRunnable(1, this);
                this.activity.runOnUiThread(backgroundOp);
                return;
            }
        }
    }
}
