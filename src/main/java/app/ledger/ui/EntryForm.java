/*
 * Holds every view and list of the select dialog in one object, so the dialog's listeners reach
 * them through a single reference. It has no behaviour: the constructor stores each argument as
 * given. The two lists are kept by reference, so whatever the dialog later adds to them is seen
 * here too.
 */
package app.ledger.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import java.util.ArrayList;

/**
 * The views of the select dialog (InputDialogs.showSelectDialog). It shows either the category
 * grid (categoryRecycler, its header and the add-category row) or the entry form for the category
 * picked, and the accounts of each type for the name suggestions.
 */
public final class EntryForm {
    public final InputDialogs dialogs;
    public final View categoryHeader;
    public final View categoryRecycler;
    public final View addCategoryButton;
    public final View backButton;
    public final View amountLabel;
    public final View amountLayout;
    public final TextView categoryNameView;
    public final View rateLabel;
    public final View rateLayout;
    public final View nameLayout;
    public final View noteLayout;
    public final View typeGroup;
    public final View saveButton;
    public final View cancelButton;
    /**
     * Typed as TextView, so any text field subclass can be passed for the amount and rate inputs.
     */
    public final TextView amountInput;
    public final TextView rateInput;
    public final MaterialAutoCompleteTextView nameInput;
    public final EditText noteInput;
    public final CheckBox incomeSwitch;
    public final CheckBox expenseSwitch;
    /**
     * Raw lists held by reference: readers must cast their elements, and a wrong element type
     * fails only when read.
     */
    public final ArrayList incomeItems;
    public final ArrayList expenseItems;

    /**
     * Takes twenty-three arguments in field order. Most are View, so swapping two at a call still
     * compiles but wires the wrong view.
     */
    public EntryForm(InputDialogs dialogs, View categoryHeader, View categoryRecycler, View addCategoryButton,
                     View backButton, View amountLabel, View amountLayout, TextView categoryNameView, View rateLabel,
                     View rateLayout, View nameLayout, View noteLayout, View typeGroup, View saveButton,
                     View cancelButton, TextView amountInput, TextView rateInput, MaterialAutoCompleteTextView nameInput,
                     EditText noteInput, CheckBox incomeSwitch, CheckBox expenseSwitch, ArrayList incomeItems,
                     ArrayList expenseItems) {
        this.dialogs = dialogs;
        this.categoryHeader = categoryHeader;
        this.categoryRecycler = categoryRecycler;
        this.addCategoryButton = addCategoryButton;
        this.backButton = backButton;
        this.amountLabel = amountLabel;
        this.amountLayout = amountLayout;
        this.categoryNameView = categoryNameView;
        this.rateLabel = rateLabel;
        this.rateLayout = rateLayout;
        this.nameLayout = nameLayout;
        this.noteLayout = noteLayout;
        this.typeGroup = typeGroup;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.amountInput = amountInput;
        this.rateInput = rateInput;
        this.nameInput = nameInput;
        this.noteInput = noteInput;
        this.incomeSwitch = incomeSwitch;
        this.expenseSwitch = expenseSwitch;
        this.incomeItems = incomeItems;
        this.expenseItems = expenseItems;
    }
}
