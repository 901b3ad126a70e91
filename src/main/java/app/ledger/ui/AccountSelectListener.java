/*
 * Reacts to a category chosen in a spinner. It stores the chosen position and category id on the
 * shared InputDialogs host, clears the name and value inputs, and resets the debit and credit
 * labels to 0. It then fills the name field's suggestions with the names of entries in that
 * category. The checkbox decides which lists are used: checked reads the id from customers and
 * searches checkedEntries, unchecked reads the id from uncheckedEntries and searches entries. The
 * balance and save listeners later match entries against the host.categoryId written here.
 */
package app.ledger.ui;

import com.jalvitia.caculator.R;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.bills.CategoryBills;
import app.category.ui.CategoryItem;
import app.history2.ItemEntity;

import java.util.ArrayList;
import java.util.Iterator;

public final class AccountSelectListener implements AdapterView.OnItemSelectedListener {
    public final InputDialogs host;
    public final AutoCompleteTextView nameField;
    public final EditText valueField;
    public final TextView debitView;
    public final TextView creditView;
    public final CheckBox filterCheckBox;
    /**
     * These are indexed by the spinner position, so the list in use must hold CategoryItem objects
     * in the same order as the spinner rows.
     */
    public final ArrayList customers;
    public final ArrayList checkedEntries;
    public final ArrayList uncheckedEntries;
    public final ArrayList entries;

    public AccountSelectListener(
            InputDialogs host,
            AutoCompleteTextView nameField,
            EditText valueField,
            TextView debitView,
            TextView creditView,
            CheckBox filterCheckBox,
            ArrayList customers,
            ArrayList checkedEntries,
            ArrayList uncheckedEntries,
            ArrayList entries) {

        this.host = host;
        this.nameField = nameField;
        this.valueField = valueField;
        this.debitView = debitView;
        this.creditView = creditView;
        this.filterCheckBox = filterCheckBox;
        this.customers = customers;
        this.checkedEntries = checkedEntries;
        this.uncheckedEntries = uncheckedEntries;
        this.entries = entries;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored before anything else, so the host keeps the spinner's current row
        // even if a later step throws.
        host.categoryPosition = position;
        nameField.setText(null);
        valueField.setText(null);
        debitView.setText("0");
        creditView.setText("0");
        // Child 0 is the spinner's visible selected row. Its layout must be a TextView for this
        // cast and recolor to work.
        TextView selectedText = (TextView) parent.getChildAt(0);
        selectedText.setTextColor(Color.BLACK);
        ArrayList items;
        if (filterCheckBox.isChecked()) {
            host.categoryId = ((CategoryItem) (customers.get(position))).categoryId;
            items = new ArrayList();
            Iterator<CategoryBills> cIterator = checkedEntries.iterator();
            while (cIterator.hasNext()) {
                ItemEntity itemEntity = cIterator.next().category;
                // An entry is offered when its iconNumber equals the category id. With id 3, only
                // entries whose iconNumber is 3 are listed. Entries with the same name are added
                // once each, so the list can hold duplicates.
                if (itemEntity.iconNumber == host.categoryId) {
                    items.add(itemEntity.name);
                }
            }
            ArrayAdapter<String> nameAdapter = new ArrayAdapter<String>(host.context, android.R.layout.simple_dropdown_item_1line, items);
            nameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            nameField.setAdapter(nameAdapter);
            return;
        }
        // This mirrors the checked path, but takes the id from uncheckedEntries and searches
        // entries.
        host.categoryId = ((CategoryItem) (uncheckedEntries.get(position))).categoryId;
        items = new ArrayList();
        Iterator<CategoryBills> cIterator = entries.iterator();
        while (cIterator.hasNext()) {
            ItemEntity itemEntity = cIterator.next().category;
            if (itemEntity.iconNumber == host.categoryId) {
                items.add(itemEntity.name);
            }
        }

        ArrayAdapter<String> nameAdapter = new ArrayAdapter<String>(host.context, android.R.layout.simple_dropdown_item_1line, items);
        nameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        nameField.setAdapter(nameAdapter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
