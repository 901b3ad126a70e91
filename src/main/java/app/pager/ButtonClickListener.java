/*
 * Handles clicks on a row's views, with one instance per view and an action code that
 * ItemViewHolder assigns. Most actions read the row at getAdapterPosition from the owning
 * ItemAdapter's items. When any entry is checked, they only toggle that entry's selection through
 * selectHandler or longPressHandler. Otherwise they commit at most one edit that AmountTextWatcher
 * left pending, clear its flag, change displayMode and rebind the list, so onBindViewHolder swaps
 * labels and inputs. Pending edits are looked up by the rows stored in inputPositionA and
 * inputPositionB, not by the clicked row.
 */
package app.pager;

import app.ads.HistoryEntry;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

    /**
     * 0 nameInput, 1 totalLabel, 2 numberLabel, 3 numberBadge, 4 descriptionView, 5 amountLabel, 6
     * priceLabel, and any other value (7) clearButton.
     */
    public final int action;
    public final ItemViewHolder holder;

    public ButtonClickListener(ItemViewHolder itemViewHolder, int i) {
        this.action = i;
        this.holder = itemViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Shows the list of past labels that onBindViewHolder attaches, without waiting
                // for typed text.
                this.holder.nameInput.showDropDown();
                return;
            case 1:
                ItemViewHolder viewHolder = this.holder;
                // The position is read at click time, so a recycled holder acts on the row it
                // currently shows.
                int adapterPosition = viewHolder.getAdapterPosition();
                ItemAdapter adapter = viewHolder.owner;
                HistoryEntry entry = (HistoryEntry) adapter.items.get(adapterPosition);
                // With nothing checked, a tap on the total ends editing; otherwise it toggles this
                // row's check.
                if (!adapter.hasSelectedItems()) {
                    // Only the first set flag, in the order quantity, price, amount, is committed;
                    // the others stay set for a later click. For example, with hasPendingQuantity
                    // and hasPendingAmount both true, this click sends the quantity edit and the
                    // label text waits.
                    if (adapter.hasPendingQuantity) {
                        // The boolean tells editHandlerA which value was edited: false for the
                        // priceInput edit recorded under hasPendingQuantity, true for the
                        // amountInput edit recorded under hasPendingPrice.
                        adapter.editHandlerA.showEditDialog((HistoryEntry) adapter.items.get(adapter.inputPositionA), false, adapter.pendingValue);
                        adapter.hasPendingQuantity = false;
                    } else if (adapter.hasPendingPrice) {
                        adapter.editHandlerA.showEditDialog((HistoryEntry) adapter.items.get(adapter.inputPositionA), true, adapter.pendingValue);
                        adapter.hasPendingPrice = false;
                    } else if (adapter.hasPendingAmount) {
                        adapter.editHandlerB.renameRow((HistoryEntry) adapter.items.get(adapter.inputPositionB), adapter.pendingText);
                        adapter.hasPendingAmount = false;
                    }
                    // Mode 6 makes onBindViewHolder show plain labels in every row; hiding the
                    // keyboard and rebinding finish the edit.
                    adapter.displayMode = 6;
                    ItemAdapter.hideKeyboard(adapter.adapterContext);
                    adapter.notifyDataSetChanged();
                    return;
                } else if (entry.checked) {
                    // A checked row is unchecked and an unchecked row is checked, through two
                    // different PageFragment fields.
                    adapter.selectHandler.deselectRow(entry);
                    return;
                } else {
                    adapter.longPressHandler.selectRow(entry);
                    return;
                }
            case 2:
                // The mode changes before toggleCurrentRow is called, and this case does not call
                // notifyDataSetChanged itself, so the plain-label layout appears at the next bind.
                // No check for selected items is made here.
                this.holder.owner.displayMode = 6;
                ItemViewHolder viewHolder2 = this.holder;
                int adapterPosition2 = viewHolder2.getAdapterPosition();
                ItemAdapter adapter2 = viewHolder2.owner;
                adapter2.deleteHandler.toggleCurrentRow((HistoryEntry) adapter2.items.get(adapterPosition2));
                if (adapter2.hasPendingQuantity) {
                    adapter2.editHandlerA.showEditDialog((HistoryEntry) adapter2.items.get(adapter2.inputPositionA), false, adapter2.pendingValue);
                    adapter2.hasPendingQuantity = false;
                } else if (adapter2.hasPendingPrice) {
                    adapter2.editHandlerA.showEditDialog((HistoryEntry) adapter2.items.get(adapter2.inputPositionA), true, adapter2.pendingValue);
                    adapter2.hasPendingPrice = false;
                } else if (adapter2.hasPendingAmount) {
                    adapter2.editHandlerB.renameRow((HistoryEntry) adapter2.items.get(adapter2.inputPositionB), adapter2.pendingText);
                    adapter2.hasPendingAmount = false;
                }
                ItemAdapter.hideKeyboard(adapter2.adapterContext);
                return;
            case 3:
                // Same steps as the numberLabel case, for the badge shown on the pointerCheck row.
                this.holder.owner.displayMode = 6;
                ItemViewHolder viewHolder3 = this.holder;
                int adapterPosition3 = viewHolder3.getAdapterPosition();
                ItemAdapter adapter3 = viewHolder3.owner;
                adapter3.deleteHandler.toggleCurrentRow((HistoryEntry) adapter3.items.get(adapterPosition3));
                if (adapter3.hasPendingQuantity) {
                    adapter3.editHandlerA.showEditDialog((HistoryEntry) adapter3.items.get(adapter3.inputPositionA), false, adapter3.pendingValue);
                    adapter3.hasPendingQuantity = false;
                } else if (adapter3.hasPendingPrice) {
                    adapter3.editHandlerA.showEditDialog((HistoryEntry) adapter3.items.get(adapter3.inputPositionA), true, adapter3.pendingValue);
                    adapter3.hasPendingPrice = false;
                } else if (adapter3.hasPendingAmount) {
                    adapter3.editHandlerB.renameRow((HistoryEntry) adapter3.items.get(adapter3.inputPositionB), adapter3.pendingText);
                    adapter3.hasPendingAmount = false;
                }
                ItemAdapter.hideKeyboard(adapter3.adapterContext);
                return;
            case 4:
                ItemViewHolder viewHolder4 = this.holder;
                int adapterPosition4 = viewHolder4.getAdapterPosition();
                ItemAdapter adapter4 = viewHolder4.owner;
                HistoryEntry entry2 = (HistoryEntry) adapter4.items.get(adapterPosition4);
                // Focus moves to nameInput before any branch, so it happens even when only the
                // selection toggles or focusHandler is null.
                viewHolder4.nameInput.requestFocus();
                if (adapter4.hasSelectedItems()) {
                    if (entry2.checked) {
                        adapter4.selectHandler.deselectRow(entry2);
                        return;
                    } else {
                        adapter4.longPressHandler.selectRow(entry2);
                        return;
                    }
                } else if (adapter4.focusHandler != null) {
                    adapter4.pendingPosition = viewHolder4.getAdapterPosition();
                    adapter4.selectedPosition = adapter4.pendingPosition;
                    // Here a pending label edit is committed ahead of numeric ones, unlike the
                    // other cases.
                    if (adapter4.hasPendingAmount) {
                        adapter4.editHandlerB.renameRow((HistoryEntry) adapter4.items.get(adapter4.inputPositionB), adapter4.pendingText);
                        adapter4.hasPendingAmount = false;
                    } else if (adapter4.hasPendingQuantity) {
                        adapter4.editHandlerA.showEditDialog((HistoryEntry) adapter4.items.get(adapter4.inputPositionA), false, adapter4.pendingValue);
                        adapter4.hasPendingQuantity = false;
                    } else if (adapter4.hasPendingPrice) {
                        adapter4.editHandlerA.showEditDialog((HistoryEntry) adapter4.items.get(adapter4.inputPositionA), true, adapter4.pendingValue);
                        adapter4.hasPendingPrice = false;
                    }
                    // Mode 1 with selectedPosition on this row makes onBindViewHolder show
                    // nameInput filled with the row's label.
                    adapter4.displayMode = 1;
                    adapter4.notifyDataSetChanged();
                    return;
                } else {
                    return;
                }
            case 5:
                ItemViewHolder viewHolder5 = this.holder;
                int adapterPosition5 = viewHolder5.getAdapterPosition();
                ItemAdapter adapter5 = viewHolder5.owner;
                HistoryEntry entry3 = (HistoryEntry) adapter5.items.get(adapterPosition5);
                if (adapter5.hasSelectedItems()) {
                    if (entry3.checked) {
                        adapter5.selectHandler.deselectRow(entry3);
                        return;
                    } else {
                        adapter5.longPressHandler.selectRow(entry3);
                        return;
                    }
                } else {
                    adapter5.pendingPosition = viewHolder5.getAdapterPosition();
                    // Mode 2 shows amountInput on selectedPosition, prefilled with the formatted
                    // amount, or empty when the amount is zero.
                    adapter5.displayMode = 2;
                    adapter5.selectedPosition = viewHolder5.getAdapterPosition();
                    // The list is rebound before the pending edit is committed, and the order
                    // tried is price, quantity, amount.
                    adapter5.notifyDataSetChanged();
                    if (adapter5.hasPendingPrice) {
                        adapter5.editHandlerA.showEditDialog((HistoryEntry) adapter5.items.get(adapter5.inputPositionA), true, adapter5.pendingValue);
                        adapter5.hasPendingPrice = false;
                        return;
                    } else if (adapter5.hasPendingQuantity) {
                        adapter5.editHandlerA.showEditDialog((HistoryEntry) adapter5.items.get(adapter5.inputPositionA), false, adapter5.pendingValue);
                        adapter5.hasPendingQuantity = false;
                        return;
                    } else if (adapter5.hasPendingAmount) {
                        adapter5.editHandlerB.renameRow((HistoryEntry) adapter5.items.get(adapter5.inputPositionB), adapter5.pendingText);
                        adapter5.hasPendingAmount = false;
                        return;
                    } else {
                        return;
                    }
                }
            case 6:
                ItemViewHolder viewHolder6 = this.holder;
                int adapterPosition6 = viewHolder6.getAdapterPosition();
                ItemAdapter adapter6 = viewHolder6.owner;
                HistoryEntry entry4 = (HistoryEntry) adapter6.items.get(adapterPosition6);
                if (adapter6.hasSelectedItems()) {
                    if (entry4.checked) {
                        adapter6.selectHandler.deselectRow(entry4);
                        return;
                    } else {
                        adapter6.longPressHandler.selectRow(entry4);
                        return;
                    }
                } else {
                    adapter6.pendingPosition = viewHolder6.getAdapterPosition();
                    // Mode 3 shows priceInput on this row in the same way; here the commit comes
                    // before the rebind.
                    adapter6.displayMode = 3;
                    adapter6.selectedPosition = viewHolder6.getAdapterPosition();
                    if (adapter6.hasPendingQuantity) {
                        adapter6.editHandlerA.showEditDialog((HistoryEntry) adapter6.items.get(adapter6.inputPositionA), false, adapter6.pendingValue);
                        adapter6.hasPendingQuantity = false;
                    } else if (adapter6.hasPendingPrice) {
                        adapter6.editHandlerA.showEditDialog((HistoryEntry) adapter6.items.get(adapter6.inputPositionA), true, adapter6.pendingValue);
                        adapter6.hasPendingPrice = false;
                    } else if (adapter6.hasPendingAmount) {
                        adapter6.editHandlerB.renameRow((HistoryEntry) adapter6.items.get(adapter6.inputPositionB), adapter6.pendingText);
                        adapter6.hasPendingAmount = false;
                    }
                    adapter6.notifyDataSetChanged();
                    return;
                }
            default:
                ItemViewHolder viewHolder7 = this.holder;
                int adapterPosition7 = viewHolder7.getAdapterPosition();
                ItemAdapter itemAdapter = viewHolder7.owner;
                HistoryEntry entry5 = (HistoryEntry) itemAdapter.items.get(adapterPosition7);
                // Cases 1 and 4 to 7 share this selection toggle, so while any row is checked, a
                // tap on these views never starts editing.
                if (itemAdapter.hasSelectedItems()) {
                    if (entry5.checked) {
                        itemAdapter.selectHandler.deselectRow(entry5);
                        return;
                    } else {
                        itemAdapter.longPressHandler.selectRow(entry5);
                        return;
                    }
                } else if (itemAdapter.editHandlerB != null) {
                    itemAdapter.pendingPosition = viewHolder7.getAdapterPosition();
                    itemAdapter.selectedPosition = itemAdapter.pendingPosition;
                    itemAdapter.displayMode = 1;
                    if (itemAdapter.hasPendingQuantity) {
                        itemAdapter.editHandlerA.showEditDialog((HistoryEntry) itemAdapter.items.get(itemAdapter.inputPositionA), false, itemAdapter.pendingValue);
                        itemAdapter.hasPendingQuantity = false;
                        itemAdapter.notifyDataSetChanged();
                        return;
                    } else if (itemAdapter.hasPendingPrice) {
                        itemAdapter.editHandlerA.showEditDialog((HistoryEntry) itemAdapter.items.get(itemAdapter.inputPositionA), true, itemAdapter.pendingValue);
                        itemAdapter.hasPendingPrice = false;
                        itemAdapter.notifyDataSetChanged();
                        return;
                    } else if (itemAdapter.hasPendingAmount) {
                        itemAdapter.editHandlerB.renameRow((HistoryEntry) itemAdapter.items.get(itemAdapter.inputPositionB), itemAdapter.pendingText);
                        itemAdapter.hasPendingAmount = false;
                        itemAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        // Every branch rebinds, so mode 1 applies even when nothing was pending.
                        itemAdapter.notifyDataSetChanged();
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
