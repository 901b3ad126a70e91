/*
 * Handles long presses on a history row. Every kind does the same thing: it selects the record at
 * the holder's current adapter position through the activity held in adapter.rate, so kind only
 * tells the instances apart. A long press never deselects; on a record that is already selected it
 * calls selectEntry again.
 */
package app.history.dialogs;

import android.view.View;

import app.history2.BillRecord;
import app.history2.HistoryAdapter;

import com.jalvitia.caculator.history3.MainHistory3Activity;

public final class HistoryLongClickListener implements View.OnLongClickListener {


    public final HistoryViewHolder holder;
    /**
     * Only picks a switch branch; HistoryViewHolder passes 0 to 4, and all branches act alike.
     */
    public final int kind;

    public HistoryLongClickListener(HistoryViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Every branch consumes the long press, so no click follows it and undoes the selection.
        switch (this.kind) {
            case 0: {
                HistoryViewHolder holder = this.holder;
                int pos = holder.getAdapterPosition();
                HistoryAdapter adapter = holder.adapter;
                ((MainHistory3Activity) adapter.rate).selectEntry((BillRecord) adapter.items.get(pos));
                break;
            }
            case 1: {
                HistoryViewHolder holder = this.holder;
                int pos = holder.getAdapterPosition();
                HistoryAdapter adapter = holder.adapter;
                ((MainHistory3Activity) adapter.rate).selectEntry((BillRecord) adapter.items.get(pos));
                break;
            }
            case 2: {
                HistoryViewHolder holder = this.holder;
                int pos = holder.getAdapterPosition();
                HistoryAdapter adapter = holder.adapter;
                ((MainHistory3Activity) adapter.rate).selectEntry((BillRecord) adapter.items.get(pos));
                break;
            }
            case 3: {
                HistoryViewHolder holder = this.holder;
                int pos = holder.getAdapterPosition();
                HistoryAdapter adapter = holder.adapter;
                ((MainHistory3Activity) adapter.rate).selectEntry((BillRecord) adapter.items.get(pos));
                break;
            }
            // Kinds outside 0 to 3, such as the 4 that HistoryViewHolder gives secondaryText, land
            // here and also return true.
            default: {
                HistoryViewHolder holder = this.holder;
                int pos = holder.getAdapterPosition();
                HistoryAdapter adapter = holder.adapter;
                ((MainHistory3Activity) adapter.rate).selectEntry((BillRecord) adapter.items.get(pos));
                return true;
            }
        }
        return true;
    }
}
