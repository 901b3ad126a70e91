/*
 * Resets the entry form when clicked. It checks the primary box and clears the secondary one,
 * empties the name and value fields, shows the balance as 0, and sets host.billCase to 1. The
 * category spinner is refilled with every title in customers and the first category is selected on
 * the host. The name field's suggestions are then rebuilt from entries whose iconNumber equals
 * that category id. variant changes only the layouts: 0 uses the one-line dropdown row, any other
 * value uses the spinner item row.
 */
package app.ledger.ui;

import com.jalvitia.caculator.R;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.bills.CategoryBills;
import app.category.ui.CategoryItem;
import app.history2.ItemEntity;

import java.util.ArrayList;
import java.util.Iterator;

public final class ResetFormClickListener implements View.OnClickListener {

    public final InputDialogs host;
    public final CheckBox primaryCheckBox;
    public final CheckBox secondaryCheckBox;
    public final AutoCompleteTextView nameField;
    public final EditText valueField;
    public final TextView balanceView;
    public final ArrayList customers;
    public final ArrayList entries;
    public final Spinner spinner;
    /**
     * The constructor fixes variant, and it is never changed afterwards.
     */
    public final int variant;

    public ResetFormClickListener(
            InputDialogs host,
            CheckBox primaryCheckBox,
            CheckBox secondaryCheckBox,
            AutoCompleteTextView nameField,
            EditText valueField,
            TextView balanceView,
            ArrayList customers,
            Spinner spinner,
            ArrayList entries,
            int variant) {

        this.variant = variant;
        this.host = host;
        this.primaryCheckBox = primaryCheckBox;
        this.secondaryCheckBox = secondaryCheckBox;
        this.nameField = nameField;
        this.valueField = valueField;
        this.balanceView = balanceView;
        this.customers = customers;
        this.spinner = spinner;
        this.entries = entries;
    }

    @Override
    public void onClick(View v) {
        switch (variant) {
            case 0: {
                // Setting the boxes here can trigger any change listeners attached to them before
                // the fields below are reset.
                primaryCheckBox.setChecked(true);
                secondaryCheckBox.setChecked(false);
                nameField.setText(null);
                valueField.setText(null);
                balanceView.setText("0");
                host.billCase = 1;
                // With no categories, categoryId keeps its previous value while categoryPosition
                // still becomes 0, so the suggestions below are filtered by that old id.
                if (customers.size() != 0) {
                    host.categoryId = ((CategoryItem) (customers.get(0))).categoryId;
                }
                host.categoryPosition = 0;
                ArrayList items = new ArrayList();
                // The titles are added in customers order, so spinner row n corresponds to
                // customers.get(n).
                Iterator<CategoryItem> entryIterator = customers.iterator();
                while (entryIterator.hasNext()) {
                    items.add(entryIterator.next().title);
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(host.context, android.R.layout.simple_dropdown_item_1line, items);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);

                // items is assigned a fresh list because the spinner's adapter still refers to the
                // one built above.
                items = new ArrayList();
                Iterator<CategoryBills> cIterator = entries.iterator();
                while (cIterator.hasNext()) {
                    ItemEntity itemEntity = cIterator.next().category;
                    // Only entries in the first category are suggested. With categoryId 2, an
                    // entry whose iconNumber is 5 is left out.
                    if (itemEntity.iconNumber == host.categoryId) {
                        items.add(itemEntity.name);
                    }
                }

                ArrayAdapter<String> nameAdapter = new ArrayAdapter<String>(host.context, android.R.layout.simple_dropdown_item_1line, items);
                nameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                nameField.setAdapter(nameAdapter);
                return;
            }
            // The same steps as case 0. Only the row and dropdown layout resources differ.
            default: {
                primaryCheckBox.setChecked(true);
                secondaryCheckBox.setChecked(false);
                nameField.setText(null);
                valueField.setText(null);
                balanceView.setText("0");
                host.billCase = 1;
                if (customers.size() != 0) {
                    host.categoryId = ((CategoryItem) (customers.get(0))).categoryId;
                }
                host.categoryPosition = 0;
                ArrayList items = new ArrayList();
                Iterator<CategoryItem> entryIterator = customers.iterator();
                while (entryIterator.hasNext()) {
                    items.add(entryIterator.next().title);
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(host.context, android.R.layout.simple_spinner_item, items);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);

                items = new ArrayList();
                Iterator<CategoryBills> cIterator = entries.iterator();
                while (cIterator.hasNext()) {
                    ItemEntity itemEntity = cIterator.next().category;
                    if (itemEntity.iconNumber == host.categoryId) {
                        items.add(itemEntity.name);
                    }
                }
                ArrayAdapter<String> nameAdapter = new ArrayAdapter<>(host.context, android.R.layout.simple_spinner_item, items);
                nameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                nameField.setAdapter(nameAdapter);
                return;
            }
        }
    }
}
