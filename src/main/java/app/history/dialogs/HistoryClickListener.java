/*
 * Handles taps on one history row, with kind telling which view was tapped. While the adapter
 * reports any selection, every kind toggles the tapped record: a selected record is deselected
 * through the activity held in adapter.extra, and an unselected one is selected through the
 * activity in adapter.rate. With no selection, kinds 0 and 1 open the HistoryObserver edit dialog,
 * kind 2 opens the amount-only and kind 3 the rate-only dialog of HistoryActionCallback, and any
 * other kind does nothing.
 */
package app.history.dialogs;

import android.view.View;

import app.history2.BillRecord;
import app.history2.HistoryAdapter;

import com.jalvitia.caculator.history3.MainHistory3Activity;

public final class HistoryClickListener implements View.OnClickListener {

    public final int kind;
    public final HistoryViewHolder holder;

    public HistoryClickListener(HistoryViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                HistoryViewHolder holder = this.holder;
                // The position is read at tap time, not bind time, so the record matches the row
                // even after items were inserted or removed above it.
                int pos = holder.getAdapterPosition();
                HistoryAdapter adapter = holder.adapter;
                BillRecord record = (BillRecord) adapter.items.get(pos);
                if (adapter.hasSelected()) {
                    if (record.selected) {
                        ((MainHistory3Activity) adapter.extra).deselectEntry(record);
                    } else {
                        ((MainHistory3Activity) adapter.rate).selectEntry(record);
                    }
                } else {
                    int current = holder.getAdapterPosition();
                    HistoryObserver observer = (HistoryObserver) adapter.amount;
                    // The observer comes from adapter.amount and may be null, in which case the
                    // tap does nothing. -1 is RecyclerView.NO_POSITION, the value for a holder no
                    // longer tied to an item.
                    if (observer != null && current != -1) {
                        observer.showEditDialog((BillRecord) adapter.items.get(current));
                    }
                }
                break;
            }
            case 1: {
                HistoryViewHolder holder = this.holder;
                int pos = holder.getAdapterPosition();
                HistoryAdapter adapter = holder.adapter;
                BillRecord record = (BillRecord) adapter.items.get(pos);
                if (adapter.hasSelected()) {
                    if (record.selected) {
                        ((MainHistory3Activity) adapter.extra).deselectEntry(record);
                    } else {
                        ((MainHistory3Activity) adapter.rate).selectEntry(record);
                    }
                } else {
                    int current = holder.getAdapterPosition();
                    HistoryObserver observer = (HistoryObserver) adapter.amount;
                    if (observer != null && current != -1) {
                        observer.showEditDialog((BillRecord) adapter.items.get(current));
                    }
                }
                break;
            }
            // Here adapter.context holds the HistoryActionCallback, and the two flags choose which
            // input of its dialog is shown.
            case 2: {
                HistoryViewHolder holder = this.holder;
                int pos = holder.getAdapterPosition();
                HistoryAdapter adapter = holder.adapter;
                BillRecord record = (BillRecord) adapter.items.get(pos);
                if (adapter.hasSelected()) {
                    if (record.selected) {
                        ((MainHistory3Activity) adapter.extra).deselectEntry(record);
                    } else {
                        ((MainHistory3Activity) adapter.rate).selectEntry(record);
                    }
                } else {
                    ((HistoryActionCallback) adapter.context).showEditDialog(record, true, false);
                }
                break;
            }
            case 3: {
                HistoryViewHolder holder = this.holder;
                int pos = holder.getAdapterPosition();
                HistoryAdapter adapter = holder.adapter;
                BillRecord record = (BillRecord) adapter.items.get(pos);
                if (adapter.hasSelected()) {
                    if (record.selected) {
                        ((MainHistory3Activity) adapter.extra).deselectEntry(record);
                    } else {
                        ((MainHistory3Activity) adapter.rate).selectEntry(record);
                    }
                } else {
                    ((HistoryActionCallback) adapter.context).showEditDialog(record, false, true);
                }
                break;
            }
            // Kind 4, given to actionText, only toggles selection, so with nothing selected a tap
            // on it is ignored.
            default: {
                HistoryViewHolder holder = this.holder;
                int pos = holder.getAdapterPosition();
                HistoryAdapter adapter = holder.adapter;
                BillRecord record = (BillRecord) adapter.items.get(pos);
                if (adapter.hasSelected()) {
                    if (record.selected) {
                        ((MainHistory3Activity) adapter.extra).deselectEntry(record);
                    } else {
                        ((MainHistory3Activity) adapter.rate).selectEntry(record);
                        return;
                    }
                }
                break;
            }
        }
    }
}
