/*
 * Passes the entry at the holder's current adapter position to the adapter's
 * longPressHandler.selectRow whenever one of a row's labels or its clear button is long-pressed.
 */
package app.pager;

import app.ads.HistoryEntry;

import android.view.View;

/**
 * Every action value runs the same code: this row's entry goes to longPressHandler.selectRow. The
 * action number only records the source view: 0 descriptionView, 1 amountLabel, 2 priceLabel, 3
 * clearButton, 4 totalLabel.
 */
public final class LongClickListener implements View.OnLongClickListener {

    public final int action;
    public final ItemViewHolder holder;

    public LongClickListener(ItemViewHolder itemViewHolder, int i) {
        this.action = i;
        this.holder = itemViewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.action) {
            case 0:
                ItemViewHolder viewHolder = this.holder;
                // The position is read at press time, so a recycled holder selects the row it
                // currently shows.
                int adapterPosition = viewHolder.getAdapterPosition();
                ItemAdapter adapter = viewHolder.owner;
                adapter.longPressHandler.selectRow((HistoryEntry) adapter.items.get(adapterPosition));
                // Returning true consumes the long press, so the view's click listener does not
                // also fire when the finger lifts.
                return true;
            case 1:
                ItemViewHolder viewHolder2 = this.holder;
                int adapterPosition2 = viewHolder2.getAdapterPosition();
                ItemAdapter adapter2 = viewHolder2.owner;
                adapter2.longPressHandler.selectRow((HistoryEntry) adapter2.items.get(adapterPosition2));
                return true;
            case 2:
                ItemViewHolder viewHolder3 = this.holder;
                int adapterPosition3 = viewHolder3.getAdapterPosition();
                ItemAdapter adapter3 = viewHolder3.owner;
                adapter3.longPressHandler.selectRow((HistoryEntry) adapter3.items.get(adapterPosition3));
                return true;
            case 3:
                ItemViewHolder viewHolder4 = this.holder;
                int adapterPosition4 = viewHolder4.getAdapterPosition();
                ItemAdapter adapter4 = viewHolder4.owner;
                adapter4.longPressHandler.selectRow((HistoryEntry) adapter4.items.get(adapterPosition4));
                return true;
            default:
                ItemViewHolder viewHolder5 = this.holder;
                int adapterPosition5 = viewHolder5.getAdapterPosition();
                ItemAdapter adapter5 = viewHolder5.owner;
                adapter5.longPressHandler.selectRow((HistoryEntry) adapter5.items.get(adapterPosition5));
                return true;
        }
    }
}
