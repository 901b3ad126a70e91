/*
 * Opens the suggestion list of the given MaterialAutoCompleteTextView on tap. Every action code,
 * whether 0, 1 or any other value, runs the same showDropDown call.
 */
package app.ledger.ui;

import android.view.View;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class DropdownClickListener implements View.OnClickListener {
    public final MaterialAutoCompleteTextView dropdown;
    public final int action;


    public DropdownClickListener(MaterialAutoCompleteTextView dropdown,int action) {
        this.action=action;
        this.dropdown=dropdown;
    }

    @Override
    public void onClick(View v) {
        switch (action){
            case 0:
                dropdown.showDropDown();
                break;
            case 1:
                dropdown.showDropDown();
                break;
            default:
                dropdown.showDropDown();
        }

    }

}
