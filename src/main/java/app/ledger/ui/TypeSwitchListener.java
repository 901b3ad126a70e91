/*
 * Resets an entry form when the bill type is switched. A click sets owner.billCase (1 in mode 0, 2
 * in mode 1), ticks one of the two check boxes, refills typeSpinner with the titles of sources and
 * points owner.categoryId at the first source. It clears the account and amount fields, resets
 * totalView to "0" and copies sourceView's text into balanceView. It then rebuilds owner.items and
 * accountInput's suggestions from the CategoryBills in records under the new categoryId. Both
 * modes fill the same spinner from the same sources.
 */
package app.ledger.ui;


import com.jalvitia.caculator.R;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import app.bills.CategoryBills;
import app.category.ui.CategoryItem;
import app.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public final class TypeSwitchListener implements View.OnClickListener {
    /**
     * Set only by the constructors: 0 by the one taking sources and typeSpinner first, 1 by the
     * one taking them after the views.
     */
    public final int mode;

    public final InputDialogs owner;
    public final CheckBox checkBox;
    public final CheckBox otherBox;
    public final ArrayList sources;
    public final Spinner typeSpinner;
    public final MaterialAutoCompleteTextView accountInput;
    public final EditText amountInput;
    public final TextView totalView;
    public final TextView balanceView;
    public final TextView sourceView;
    public final ArrayList records;

    public TypeSwitchListener(InputDialogs owner, CheckBox checkBox, CheckBox otherBox, ArrayList sources,
            Spinner typeSpinner, MaterialAutoCompleteTextView accountInput, EditText amountInput,
            TextView totalView, TextView balanceView, TextView sourceView, ArrayList records) {
        this.mode = 0;
        this.owner = owner;
        this.checkBox = checkBox;
        this.otherBox = otherBox;
        this.sources = sources;
        this.typeSpinner = typeSpinner;
        this.accountInput = accountInput;
        this.amountInput = amountInput;
        this.totalView = totalView;
        this.balanceView = balanceView;
        this.sourceView = sourceView;
        this.records = records;
    }

    public TypeSwitchListener(InputDialogs owner, CheckBox checkBox, CheckBox otherBox,
            MaterialAutoCompleteTextView accountInput, EditText amountInput, TextView totalView,
            TextView balanceView, TextView sourceView, ArrayList sources, Spinner typeSpinner,
            ArrayList records) {
        this.mode = 1;
        this.owner = owner;
        this.checkBox = checkBox;
        this.otherBox = otherBox;
        this.accountInput = accountInput;
        this.amountInput = amountInput;
        this.totalView = totalView;
        this.balanceView = balanceView;
        this.sourceView = sourceView;
        this.sources = sources;
        this.typeSpinner = typeSpinner;
        this.records = records;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            // Mode 0 leaves checkBox checked and otherBox clear whatever their prior state,
            // without first reading checkBox as the toggle listeners do.
            checkBox.setChecked(true);
            otherBox.setChecked(false);

            owner.billCase = 1;

            ArrayList temp = new ArrayList();
            List arrayList = sources;
            for (Object entity : arrayList) {
                temp.add(((CategoryItem) entity).title);
            }

            ArrayAdapter adapter = new ItemAdapter(owner.context, temp);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            typeSpinner.setAdapter(adapter);

            List s = sources;
            // With no sources, categoryId keeps its previous value, and records are then filtered
            // by that older id.
            if (s.size() != 0) {
                owner.categoryId = ((CategoryItem) s.get(0)).categoryId;
            }

            accountInput.setText(null);
            amountInput.setText(null);

            totalView.setText("0");
            // The balance starts from whatever sourceView shows at this moment, copied as text.
            String initial = sourceView.getText().toString();
            balanceView.setText(initial);

            // This must come after the categoryId update so the names belong to the first source;
            // a group whose iconNumber is 3 is kept only when that source's categoryId is 3.
            ArrayList selected = new ArrayList();
            List list = records;
            for (Object record : list) {
                if (((CategoryBills) record).category.iconNumber == owner.categoryId) {
                    selected.add(((CategoryBills) record).category.name);
                }
            }

            // The old name list is emptied in place before owner.items is replaced, so anything
            // still holding that old list sees it empty.
            owner.items.clear();
            owner.items = selected;

            // accountInput's suggestions come from the same list object now held in owner.items.
            ArrayAdapter newAdapter = new ItemAdapter(owner.context, selected);
            newAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            accountInput.setAdapter(newAdapter);

        } else {
            // Mode 1 runs the same steps with bill case 2, but clears the form before refilling
            // typeSpinner.
            checkBox.setChecked(false);
            otherBox.setChecked(true);

            owner.billCase = 2;

            accountInput.setText(null);
            amountInput.setText(null);

            totalView.setText("0");
            String initial = sourceView.getText().toString();
            balanceView.setText(initial);

            ArrayList temp = new ArrayList();
            List sourceList = sources;
            for (Object entity : sourceList) {
                temp.add(((CategoryItem) entity).title);
            }

            ArrayAdapter adapter = new ItemAdapter(owner.context, temp);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            typeSpinner.setAdapter(adapter);

            List srcList = sources;
            if (srcList.size() != 0) {
                owner.categoryId = ((CategoryItem) srcList.get(0)).categoryId;
            }

            ArrayList selected = new ArrayList();
            List rec = records;
            for (Object record : rec) {
                // The same filter as in mode 0, using the categoryId just taken from the first
                // source.
                if (((CategoryBills) record).category.iconNumber == owner.categoryId) {
                    selected.add(((CategoryBills) record).category.name);
                }
            }

            owner.items.clear();
            owner.items = selected;

            ArrayAdapter newAdapter = new ItemAdapter(owner.context, selected);
            newAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            accountInput.setAdapter(newAdapter);
        }
    }
}
