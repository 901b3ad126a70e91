/*
 * Performs one view-model write chosen by kind. The owner is cast to that kind's task type, which
 * supplies both the activity and the record to write. The thread it runs on depends on whoever
 * posts it.
 */
package app.callbacks;

import app.ads.UiDelayTask;
import app.bills.BillUiRunnable;
import app.history.dialogs.ActivityTaskRunnable;

/**
 * The UI-thread half of the app's background writes; kind picks the write and the owner's type.
 */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public UiRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12: {
                UiDelayTask task = (UiDelayTask) owner;
                task.activity.entriesViewModel.insert(task.item);
                return;
            }
            case 17: {
                BillUiRunnable task = (BillUiRunnable) owner;
                task.activity.viewModel.updateBill(task.bill);
                return;
            }
            case 18: {
                BillUiRunnable task = (BillUiRunnable) owner;
                task.activity.viewModel.deleteBill(task.bill);
                return;
            }
            // Every kind other than 12, 17 and 18 lands here, so the owner must then be an
            // ActivityTaskRunnable or the cast fails.
            default: {
                ActivityTaskRunnable task = (ActivityTaskRunnable) owner;
                task.activity.historyViewModel.updateChild(task.entry);
            }
        }
    }
}
