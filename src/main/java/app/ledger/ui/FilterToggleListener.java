/*
 * Narrows a list to one bill case. A click sets owner.billCase to 1 in mode 0 or 2 in mode 1,
 * keeps checkBox checked, and hands holder a fresh list of the CategoryItems in items whose
 * billCase equals that value. items itself is never changed, so each click filters the full list
 * again rather than the last result.
 */
package app.ledger.ui;

import android.view.View;
import android.widget.CheckBox;

import app.bills.ItemAdapter;
import app.category.ui.CategoryItem;

import java.util.ArrayList;
import java.util.List;

public final class FilterToggleListener implements View.OnClickListener {
    public final int mode;

    public final InputDialogs owner;
    public final CheckBox checkBox;
    public final CheckBox otherBox;
    public final List items;
    public final ItemAdapter holder;

    public FilterToggleListener(InputDialogs owner, CheckBox checkBox, CheckBox otherBox, List items, ItemAdapter holder, int mode) {

        this.mode = mode;
        this.owner = owner;
        this.checkBox = checkBox;
        this.otherBox = otherBox;
        this.items = items;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            boolean voucher = checkBox.isChecked();

            owner.billCase = 1;

            // If checkBox reads checked, otherBox is cleared; if not, checkBox is checked again
            // and otherBox is left as it is. Either way checkBox ends checked.
            if (voucher) {
                otherBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }

            ArrayList tempRecords = new ArrayList();
            List tags = items;
            for (Object tag : tags) {
                if (((CategoryItem) tag).billCase == 1) {
                    tempRecords.add(tag);
                }
            }

            // holder gets a new list object, and notifyDataSetChanged then redraws it; without the
            // notify the shown rows would not follow the new list.
            holder.items = tempRecords;

            holder.notifyDataSetChanged();

        } else {
            boolean order = checkBox.isChecked();

            owner.billCase = 2;

            if (order) {
                otherBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }

            ArrayList tempCategories = new ArrayList();
            List tags = items;
            for (Object tag : tags) {
                if (((CategoryItem) tag).billCase == 2) {
                    tempCategories.add(tag);
                }
            }

            holder.items = tempCategories;

            holder.notifyDataSetChanged();
        }
    }
}
