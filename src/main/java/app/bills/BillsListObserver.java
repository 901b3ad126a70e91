/*
 * Serves as the observer for two lists, chosen by type. With type 0 it replaces activity.groups,
 * pushes them to the adapter, and deletes every unpaid bill that has no records. Any other type
 * stores the list as activity.records, which the report dialog in BillsActionModeCallback passes
 * to its switch listeners.
 */
package app.bills;

import androidx.lifecycle.Observer;

import com.jalvitia.caculator.bills_list.BillsMainActivity;

import app.history2.HistoryState;

import java.util.List;

public final class BillsListObserver implements Observer {

    public final int type;
    public final BillsMainActivity activity;

    public BillsListObserver(BillsMainActivity activity, int type){
        this.type=type;
        this.activity=activity;
    }

    @Override
    public void onChanged(Object data) {
        switch (type) {
            case 0:
                activity.groups=(List<HistoryState>)data;
                activity.adapter.lineItems=activity.groups;
                activity.adapter.notifyDataSetChanged();

                for(HistoryState holder:activity.groups){

                    // Each non-summary bill without records is deleted. This
                    // repeats on every emission while the group stays empty.
                    if(holder.items.size()==0 && !holder.summary.isPaid){
                        activity.viewModel.deleteBill(holder.summary);
                    }
                }
                return;
            default:
                // The list is stored unchecked and the adapter is not refreshed.
                activity.records=(List)data;
                return;
        }

    }
}
