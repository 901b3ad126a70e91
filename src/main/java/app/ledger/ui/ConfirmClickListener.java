package app.ledger.ui;

import android.view.View;
import android.widget.CheckBox;

/**
 * Sets the owner's billCase (1 for listener mode 0, 2 otherwise) and fixes the check boxes. It
 * then reports the mode and closes the dialog.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final int mode;

    public final InputDialogs owner;
    public final CheckBox checkBox;
    public final CheckBox otherBox;

    public ConfirmClickListener(InputDialogs owner, CheckBox checkBox, CheckBox otherBox, int mode) {

        this.mode = mode;
        this.owner = owner;
        this.checkBox = checkBox;
        this.otherBox = otherBox;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            boolean voucher = checkBox.isChecked();

            owner.billCase = 1;

            if (voucher) {
                otherBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }

            // owner.pickMode is assigned first so the category callback receives the new value.
            // Dismissing comes last, after the callback returns.
            owner.categoryCallback.copySelectedItems(owner.billCase);
            owner.dialog.dismiss();

        } else {
            boolean order = checkBox.isChecked();

            owner.billCase = 2;

            if (order) {
                otherBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }

            owner.categoryCallback.copySelectedItems(owner.billCase);
            owner.dialog.dismiss();
        }
    }
}
