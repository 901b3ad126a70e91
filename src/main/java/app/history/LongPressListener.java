/*
 * Handles long presses in the history lists, with the kind chosen at construction. Kinds 0 to 3
 * run the same steps. The target is a RowViewHolder and the owner an ItemAdapter: a long press
 * hides the row's toggle button if it is showing. Otherwise it first hides any child buttons open
 * in the adapter and then shows this row's button. Any other kind treats the target as a Bill and
 * the owner as a HistoryAdapter, and toggles that bill in the adapter's selected records. Every
 * path returns true, so the long press is always consumed.
 */
package app.history;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import app.bills.Bill;


public final class LongPressListener implements View.OnLongClickListener {
    /**
     * An ItemAdapter for kinds 0 to 3 and a HistoryAdapter for any other kind. The casts below
     * throw ClassCastException if the wrong type is given.
     */
    public final RecyclerView.Adapter owner;
    /**
     * A RowViewHolder for kinds 0 to 3, a Bill for any other kind.
     */
    public final Object target;
    public final int kind;

    public LongPressListener(int kind, Object target, RecyclerView.Adapter adapter) {
        this.kind = kind;
        this.owner = adapter;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                RowViewHolder rowViewHolder = (RowViewHolder) this.target;
                // A second long press on a row whose button is already showing just hides it,
                // without touching the other rows.
                if (rowViewHolder.toggleButton.getVisibility() == View.VISIBLE) {
                    rowViewHolder.toggleButton.setVisibility(View.GONE);
                    return true;
                }
                ItemAdapter itemAdapter = (ItemAdapter) this.owner;
                // Buttons opened on other rows are hidden before this row's button is shown.
                if (ItemAdapter.anyChildButtonVisible(itemAdapter)) {
                    ItemAdapter.hideChildButtons(itemAdapter);
                }
                rowViewHolder.toggleButton.setVisibility(View.VISIBLE);
                // Returning true marks the long press as consumed, so the view does not also run
                // its normal click handling for it.
                return true;
            // Kinds 1, 2 and 3 repeat kind 0 step for step; only the kind value differs.
            case 1:
                RowViewHolder rowViewHolder2 = (RowViewHolder) this.target;
                if (rowViewHolder2.toggleButton.getVisibility() == View.VISIBLE) {
                    rowViewHolder2.toggleButton.setVisibility(View.GONE);
                    return true;
                }
                ItemAdapter itemAdapter2 = (ItemAdapter) this.owner;
                if (ItemAdapter.anyChildButtonVisible(itemAdapter2)) {
                    ItemAdapter.hideChildButtons(itemAdapter2);
                }
                rowViewHolder2.toggleButton.setVisibility(View.VISIBLE);
                return true;
            case 2:
                RowViewHolder rowViewHolder3 = (RowViewHolder) this.target;
                if (rowViewHolder3.toggleButton.getVisibility() == View.VISIBLE) {
                    rowViewHolder3.toggleButton.setVisibility(View.GONE);
                    return true;
                }
                ItemAdapter itemAdapter3 = (ItemAdapter) this.owner;
                if (ItemAdapter.anyChildButtonVisible(itemAdapter3)) {
                    ItemAdapter.hideChildButtons(itemAdapter3);
                }
                rowViewHolder3.toggleButton.setVisibility(View.VISIBLE);
                return true;
            case 3:
                RowViewHolder rowViewHolder4 = (RowViewHolder) this.target;
                if (rowViewHolder4.toggleButton.getVisibility() == View.VISIBLE) {
                    rowViewHolder4.toggleButton.setVisibility(View.GONE);
                    return true;
                }
                ItemAdapter itemAdapter4 = (ItemAdapter) this.owner;
                if (ItemAdapter.anyChildButtonVisible(itemAdapter4)) {
                    ItemAdapter.hideChildButtons(itemAdapter4);
                }
                rowViewHolder4.toggleButton.setVisibility(View.VISIBLE);
                return true;
            default:
                // Toggles the bill in the current selection.
                HistoryAdapter historyAdapter = (HistoryAdapter) this.owner;
                Bill bill = (Bill) this.target;
                // Membership uses the list's equality check on Bill, so a second long press on the
                // same bill removes it again. After either change, the whole selection is passed
                // on and the list redraws.
                if (historyAdapter.selectedRecords.contains(bill)) {
                    historyAdapter.selectedRecords.remove(bill);
                    // The adapter's own list object is passed, not a copy.
                    historyAdapter.iconContext.setSelectedItems(historyAdapter.selectedRecords);
                    historyAdapter.notifyDataSetChanged();
                    return true;
                }
                historyAdapter.selectedRecords.add(bill);
                historyAdapter.iconContext.setSelectedItems(historyAdapter.selectedRecords);
                historyAdapter.notifyDataSetChanged();
                return true;
        }
    }
}
