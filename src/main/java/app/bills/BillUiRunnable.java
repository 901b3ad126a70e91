/*
 * Moves work back to the activity's UI thread: run posts a UiRunnable wrapping this object, with
 * code 17 for kind 0 and 18 for any other kind.
 */
package app.bills;

import app.callbacks.UiRunnable;

import com.jalvitia.caculator.bills_list.BillsMainActivity;

public final class BillUiRunnable implements Runnable {
    public final BillsMainActivity activity;
    public final Bill bill;
    public final int kind;

    public BillUiRunnable(BillsMainActivity billsMainActivity, Bill bill, int i) {
        this.kind = i;
        this.activity = billsMainActivity;
        this.bill = bill;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.runOnUiThread(new UiRunnable(17, this));
                return;
            default:
                this.activity.runOnUiThread(new UiRunnable(18, this));
                return;
        }
    }
}
