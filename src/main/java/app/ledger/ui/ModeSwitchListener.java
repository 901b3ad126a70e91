/*
 * Handles a click that picks bill case 1 (mode 0) or 2. It sets owner.billCase, fills
 * spinnerView's drop-down with the category name of every CategoryBills in entries, and keeps
 * checkBox checked. It then shows in recordList only the CategoryItems of items whose billCase
 * matches. The name list is not filtered by case, so both modes offer the same names; only the
 * billCase value and the recordList filter differ. Mode 0 returns early, and the rest of onClick
 * is the mode 1 path.
 */
package app.ledger.ui;


import com.jalvitia.caculator.R;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import app.bills.CategoryBills;
import app.category.ui.CategoryItem;
import app.category.ui.CategoryListAdapter;
import app.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ModeSwitchListener implements View.OnClickListener {
    public final int mode;

    public final InputDialogs owner;
    public final CheckBox checkBox;
    public final ArrayList entries;
    public final MaterialAutoCompleteTextView spinnerView;
    public final CheckBox otherBox;
    public final List items;
    public final CategoryListAdapter recordList;

    public ModeSwitchListener(InputDialogs owner, CheckBox checkBox, ArrayList entries,
            MaterialAutoCompleteTextView spinnerView, CheckBox otherBox, List items, CategoryListAdapter recordList,
            int mode) {
        this.mode = mode;
        this.owner = owner;
        this.checkBox = checkBox;
        this.entries = entries;
        this.spinnerView = spinnerView;
        this.otherBox = otherBox;
        this.items = items;
        this.recordList = recordList;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            boolean voucher = checkBox.isChecked();

            owner.billCase = 1;

            ArrayList tempRecords = new ArrayList();
            tempRecords.clear();
            // One name per group, in the order of entries; groups sharing a name give repeated
            // entries in the drop-down.
            for (Object entry : entries) {
                CategoryBills record = (CategoryBills) entry;
                tempRecords.add(record.category.name);
            }

            // A new adapter replaces spinnerView's previous one on every click.
            ArrayAdapter spinnerAdapter = new ItemAdapter(owner.context, tempRecords);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerView.setAdapter(spinnerAdapter);

            // Leaves checkBox checked: otherBox is cleared if checkBox already was checked,
            // otherwise checkBox is checked again.
            if (voucher) {
                otherBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }

            ArrayList tempCategories = new ArrayList();
            List tags = items;
            for (Object tag : tags) {
                if (((CategoryItem) tag).billCase == 1) {
                    tempCategories.add(tag);
                }
            }

            // recordList receives a new filtered list and is redrawn, while items keeps every
            // category for the next click.
            recordList.items = tempCategories;

            recordList.notifyDataSetChanged();

            return;
        }

        // Mode 1 path: the same steps as mode 0, with bill case 2.
        boolean order = checkBox.isChecked();

        owner.billCase = 2;

        ArrayList tempRecords = new ArrayList();
        tempRecords.clear();
        for (Object entry : entries) {
            CategoryBills record = (CategoryBills) entry;
            tempRecords.add(record.category.name);
        }

        ArrayAdapter spinnerAdapter = new ItemAdapter(owner.context, tempRecords);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerView.setAdapter(spinnerAdapter);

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

        recordList.items = tempCategories;

        recordList.notifyDataSetChanged();
    }
}
