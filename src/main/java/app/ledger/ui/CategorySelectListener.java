/*
 * Reacts to a category chosen in a spinner. It stores the category id and position on the host,
 * clears the text field, and rebuilds the field's suggestions from the names of entries whose
 * iconNumber equals that id. The checkbox picks the pair of lists used: checkedCategories with
 * checkedEntries, or uncheckedCategories with uncheckedEntries. The new name list also replaces
 * host.items, so later readers of host.items see the current category's names.
 */
package app.ledger.ui;

import com.jalvitia.caculator.R;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import app.adapter.ItemAdapter;
import app.bills.CategoryBills;
import app.category.ui.CategoryItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class CategorySelectListener implements AdapterView.OnItemSelectedListener {

    public final CheckBox checkBox;
    public final ArrayList checkedCategories;
    public final MaterialAutoCompleteTextView categoryField;
    public final ArrayList checkedEntries;
    public final ArrayList uncheckedCategories;
    public final ArrayList uncheckedEntries;
    public final InputDialogs host;

    public CategorySelectListener(
            InputDialogs host,
            CheckBox checkBox,
            ArrayList checkedCategories,
            MaterialAutoCompleteTextView categoryField,
            ArrayList checkedEntries,
            ArrayList uncheckedCategories,
            ArrayList uncheckedEntries) {

        this.host = host;
        this.checkBox = checkBox;
        this.checkedCategories = checkedCategories;
        this.categoryField = categoryField;
        this.checkedEntries = checkedEntries;
        this.uncheckedCategories = uncheckedCategories;
        this.uncheckedEntries = uncheckedEntries;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (checkBox.isChecked()) {
            // The position indexes the category list that matches the checkbox state. That list
            // must line up with the spinner rows, or the cast or lookup fails.
            host.categoryId = ((CategoryItem) (checkedCategories.get(position))).categoryId;
            host.categoryPosition = position;
            // The field is cleared before the adapter swap, so a name from the previous category
            // is not left behind.
            categoryField.setText(null);

            // Only the checked path recolors the selected row black. The unchecked path leaves its
            // color as it is.
            TextView t = (TextView) parent.getChildAt(0);
            t.setTextColor(Color.BLACK);
            ArrayList items = new ArrayList();
            Iterator<CategoryBills> cIterator = checkedEntries.iterator();
            while (cIterator.hasNext()) {
                CategoryBills sorted = cIterator.next();
                if (sorted.category.iconNumber != host.categoryId) continue;
                items.add(sorted.category.name);
            }
            // The old list is emptied before the reference is replaced. Anything else still
            // holding that same list object sees it become empty.
            host.items.clear();
            host.items = items;
            ItemAdapter adapter = new ItemAdapter(host.context, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            categoryField.setAdapter(adapter);
            return;
        }
        // The unchecked path follows the same steps without the recolor.
        host.categoryId = ((CategoryItem) (uncheckedCategories.get(position))).categoryId;
        host.categoryPosition = position;
        categoryField.setText(null);
        ArrayList items = new ArrayList();
        Iterator<CategoryBills> cIterator = uncheckedEntries.iterator();
        while (cIterator.hasNext()) {
            CategoryBills sorted = cIterator.next();
            if (sorted.category.iconNumber != host.categoryId) continue;
            items.add(sorted.category.name);
        }
        host.items.clear();
        host.items = items;
        ItemAdapter adapter = new ItemAdapter(host.context, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categoryField.setAdapter(adapter);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
