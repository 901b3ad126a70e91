/*
 * Switches a category page between two bill cases: kind 0 selects case 1, and any other kind
 * selects case 2. Each branch clears the page's selection and stores the case in page.billCase and
 * in shared preferences, where CategoryDataObserver reads it back on the next data load. It then
 * adjusts the two checkboxes and filters page.pendingItems down to that case. The filtered list is
 * set on both the adapter and page.items, so all state lives in CategoryPage fields.
 */
package app.category.ui;

import android.content.SharedPreferences;
import android.view.View;

import app.history.ItemAdapter;

import com.jalvitia.caculator.category.CategoryPage;

import java.util.ArrayList;
import java.util.List;

public final class BillCaseClickListener
implements View.OnClickListener {
    public final int kind;
    public final CategoryPage page;

    public BillCaseClickListener(CategoryPage categoryPage, int n) {
        this.kind = n;
        this.page = categoryPage;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CategoryPage page = this.page;
                page.clearSelection();
                // Read before anything changes. Either way allCheckBox ends checked: if it already
                // was, noneCheckBox is cleared; otherwise allCheckBox is checked again and
                // noneCheckBox is left as it is.
                boolean allChecked = page.allCheckBox.isChecked();
                page.billCase = 1;
                // Mode 0 opens private preferences. CategoryDataObserver reads the same key with a
                // default of 1, so this choice outlives the current list.
                SharedPreferences.Editor editor = page.getSharedPreferences("MySharedPrefBillCase", 0).edit();
                editor.putInt("BillCase", 1);
                editor.apply();
                if (allChecked) {
                    page.noneCheckBox.setChecked(false);
                } else {
                    page.allCheckBox.setChecked(true);
                }
                ArrayList<CategoryItem> filtered = new ArrayList<>();
                // Filters the full list rather than page.items, so switching back can restore rows
                // hidden before. Example: billCase values 1, 2, 1 keep the first and third items.
                for (CategoryItem item : (List<CategoryItem>) page.pendingItems) {
                    if (item.billCase == 1) {
                        filtered.add(item);
                    }
                }
                ItemAdapter adapter = page.adapter;
                // The adapter and page.items get the same list instance, so the rows shown and the
                // page's list stay in step.
                adapter.items = filtered;
                adapter.notifyDataSetChanged();
                page.items = filtered;
                return;
            }
            // Mirrors case 0 with bill case 2 and with the roles of the two checkboxes swapped.
            default: {
                CategoryPage page = this.page;
                page.clearSelection();
                boolean noneChecked = page.noneCheckBox.isChecked();
                page.billCase = 2;
                SharedPreferences.Editor editor = page.getSharedPreferences("MySharedPrefBillCase", 0).edit();
                editor.putInt("BillCase", 2);
                editor.apply();
                if (noneChecked) {
                    page.allCheckBox.setChecked(false);
                } else {
                    page.noneCheckBox.setChecked(true);
                }
                ArrayList<CategoryItem> filtered = new ArrayList<>();
                for (CategoryItem item : (List<CategoryItem>) page.pendingItems) {
                    if (item.billCase == 2) {
                        filtered.add(item);
                    }
                }
                ItemAdapter adapter = page.adapter;
                adapter.items = filtered;
                adapter.notifyDataSetChanged();
                page.items = filtered;
                return;
            }
        }
    }
}
