/*
 * Records what the user types into a row's edit fields on the owning ItemAdapter without
 * committing it; ButtonClickListener later reads these fields, passes one edit on to a handler and
 * clears its flag. Each instance serves one field, chosen by kind, and does all its work in
 * afterTextChanged once the new text is in place. Label edits store the raw string and the row in
 * pendingText and inputPositionB. Numeric edits store a parsed double and the row in pendingValue
 * and inputPositionA, which both numeric kinds share.
 */
package app.pager;

import android.text.Editable;
import android.text.TextWatcher;

import app.concurrent.AdapterFactory;

public final class AmountTextWatcher implements TextWatcher {

    /**
     * 0 for nameInput, 1 for amountInput, and 2 (or any other value) for priceInput, as
     * ItemViewHolder wires them.
     */
    public final int kind;
    public final ItemViewHolder holder;

    public AmountTextWatcher(ItemViewHolder itemViewHolder, int i) {
        this.kind = i;
        this.holder = itemViewHolder;
    }

    private final void onEditStart(int start, int before, int count, CharSequence charSequence) {
    }

    private final void onEditBefore(int start, int before, int count, CharSequence charSequence) {
    }

    private final void onEditCount(int start, int before, int count, CharSequence charSequence) {
    }

    private final void onEditDelete(int start, int before, int count, CharSequence charSequence) {
    }

    private final void onEditInsert(int start, int before, int count, CharSequence charSequence) {
    }

    private final void onEditEnd(int start, int before, int count, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                ItemViewHolder itemViewHolder = this.holder;
                itemViewHolder.owner.pendingText = editable.toString();
                // The row is read at each keystroke, so it names the row this holder is bound to
                // at that moment.
                itemViewHolder.owner.inputPositionB = itemViewHolder.getAdapterPosition();
                itemViewHolder.owner.hasPendingAmount = true;
                return;
            case 1:
                // Empty text, or a number still being typed such as ".", is ignored: the previous
                // pendingValue and flag stay as they were.
                if (AdapterFactory.isNumber(editable)) {
                    // Grouping commas that formatDecimal put into the prefilled text are removed
                    // first, so "1,234.5" becomes "1234.5" and parses to 1234.5.
                    String cleaned = editable.toString().replace(",", "");
                    ItemViewHolder itemViewHolder2 = this.holder;
                    itemViewHolder2.owner.pendingValue = Double.parseDouble(cleaned);
                    itemViewHolder2.owner.inputPositionA = itemViewHolder2.getAdapterPosition();
                    itemViewHolder2.owner.hasPendingPrice = true;
                    return;
                }
                return;
            default:
                if (AdapterFactory.isNumber(editable)) {
                    String cleaned = editable.toString().replace(",", "");
                    ItemViewHolder itemViewHolder3 = this.holder;
                    itemViewHolder3.owner.pendingValue = Double.parseDouble(cleaned);
                    itemViewHolder3.owner.inputPositionA = itemViewHolder3.getAdapterPosition();
                    // Sets the same pendingValue and inputPositionA as kind 1, so the later
                    // numeric edit in either field replaces the earlier value while both flags may
                    // still be true.
                    itemViewHolder3.owner.hasPendingQuantity = true;
                    return;
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // No work is done before or during a change; everything is recorded in afterTextChanged.
        switch (this.kind) {
            case 1:
                return;
            default:
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.kind) {
            case 1:
                return;
            default:
        }
    }
}
