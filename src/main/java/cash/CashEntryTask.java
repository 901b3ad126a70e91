/*
 * Performs one database write for a payment when run. Build it with the activity, the entity and a
 * mode, then start it on a thread, as the payment rows do.
 */
package cash;

import app.cash.CashEntity;

import com.jalvitia.caculator.cash_details.CashDetailsMainActivity;

/**
 * Writes a payment of CashDetailsMainActivity off the UI thread: mode 0 deletes it, any other
 * mode saves its changes.
 */
public final class CashEntryTask implements Runnable {
    public final CashDetailsMainActivity activity;
    public final CashEntity entity;
    public final int mode;

    public CashEntryTask(CashDetailsMainActivity activity, CashEntity entity, int mode) {
        this.activity = activity;
        this.entity = entity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Only 0 deletes; the row adapter passes 1 to save a toggled selection.
        if (mode == 0) {
            activity.viewModel.deleteCashDetail(entity);
        } else {
            activity.viewModel.updateCashDetail(entity);
        }
    }
}
