/*
 * Refreshes the payment list from the whole emitted list of states. It keeps only the payments of
 * states whose bill id matches the screen's cashId, then redraws and updates the action mode.
 */
package common;

import androidx.lifecycle.Observer;

import app.cash.CashEntity;
import app.history2.HistoryState;

import com.jalvitia.caculator.cash_details.CashDetailsMainActivity;

import java.util.List;

/**
 * Kind 16: the payments of CashDetailsMainActivity's bill, kept current. While any payment is
 * selected the screen's action mode is open.
 */
public final class LiveDataObserver implements Observer {
    public final int kind;
    public final CashDetailsMainActivity activity;

    public LiveDataObserver(int kind, CashDetailsMainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        // Cleared first, so an emission with no matching state leaves the screen empty.
        activity.items.clear();
        for (HistoryState state : (List<HistoryState>) value) {
            if (state.summary.billId == activity.cashId) {
                // Adds every payment of each matching state, so two states with the same bill id
                // would both contribute.
                activity.items.addAll(state.selectedItems);
            }
        }
        activity.adapter.notifyDataSetChanged();
        boolean anySelected = false;
        for (Object item : activity.items) {
            if (((CashEntity) item).checked) {
                anySelected = true;
            }
        }
        // Opens the mode only when something is selected and none is open. If one is already open,
        // it is invalidated whether or not anything is still selected, so its callback decides
        // what to show.
        if (anySelected && activity.actionMode == null) {
            activity.actionMode = activity.startSupportActionMode(activity.actionModeCallback);
        } else if (activity.actionMode != null) {
            activity.actionMode.invalidate();
        }
    }
}
