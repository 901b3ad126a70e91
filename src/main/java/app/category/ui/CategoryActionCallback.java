/*
 * Serves a CategoryPage in two roles: as the contextual action-mode callback for selected
 * categories, and as an Observer whose kind chooses which list it stores. In action mode it
 * inflates the category menu and opens delete, rename or change-case dialogs. Each dialog is built
 * on the page's InputDialogs helper and stored there so that the button listeners can reach it.
 * Ending the mode clears the selection and forgets the mode. As an observer, kind 1 stores records
 * and may show a one-time hint, and other kinds store tags. copySelectedItems walks the lists the
 * observers fill (pendingItems, records, groups, tags) and sends copies to the page's view model.
 */
package app.category.ui;

import com.jalvitia.caculator.R;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import android.view.Menu;

import androidx.appcompat.view.ActionMode;

import androidx.lifecycle.Observer;

import app.bills.CategoryBills;
import app.history2.BillRecord;
import app.history2.HistoryState;
import app.history2.ItemEntity;
import app.ledger.ui.ConfirmClickListener;
import app.ledger.ui.DialogActionClickListener;
import app.ledger.ui.InputDialogs;
import app.ledger.ui.NameInputClickListener;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvitia.caculator.category.CategoryPage;

import java.util.ArrayList;
import java.util.List;


public final class CategoryActionCallback
implements ActionMode.Callback,
Observer {
    /**
     * Used only by onChanged: 1 means the delivered list is records; any other value means tags.
     */
    public final int kind;
    public final CategoryPage page;

    public CategoryActionCallback(CategoryPage categoryPage, int n) {
        this.kind = n;
        this.page = categoryPage;
    }

    // Copies every checked category, with its entities and records, into the given bill case.
    public void copySelectedItems(int billCase) {
        CategoryPage categoryPage = this.page;
        for (CategoryItem item : (List<CategoryItem>) categoryPage.pendingItems) {
            if (!item.checked) continue;
            // The copy keeps the source's categoryId and title, so both rows share one id; only
            // billCase and the cleared checked flag differ.
            CategoryItem copy = new CategoryItem();
            copy.categoryId = item.categoryId;
            copy.title = item.title;
            copy.checked = false;
            copy.billCase = billCase;
            categoryPage.viewModel.updateDetail(copy);
            for (CategoryBills bills : (List<CategoryBills>) categoryPage.records) {
                ItemEntity category = bills.category;
                int iconNumber = category.iconNumber;
                // An entity belongs to a category when its iconNumber equals the category's
                // categoryId. Example: a checked category with categoryId 7 copies every entity
                // whose iconNumber is 7.
                if (iconNumber != item.categoryId) continue;
                ItemEntity entityCopy = new ItemEntity(category.name);
                entityCopy.billCase = billCase;
                entityCopy.itemId = category.itemId;
                entityCopy.checked = false;
                entityCopy.iconNumber = iconNumber;
                categoryPage.viewModel.updateItem(entityCopy);
                for (HistoryState historyState : (List<HistoryState>) categoryPage.groups) {
                    // Records are reached through groups: a group with the entity's itemId
                    // supplies an billId, and every tag with that billId is copied. A record is
                    // copied once per matching group.
                    if (historyState.summary.accountId != bills.category.itemId) continue;
                    for (BillRecord record : (List<BillRecord>) categoryPage.tags) {
                        long billId = record.billId;
                        if (billId != historyState.summary.billId) continue;
                        // Every field is carried over except selected, which is cleared, and
                        // billCase.
                        BillRecord recordCopy = new BillRecord();
                        recordCopy.id = record.id;
                        recordCopy.amount = record.amount;
                        recordCopy.rate = record.rate;
                        recordCopy.label = record.label;
                        recordCopy.billId = billId;
                        recordCopy.selected = false;
                        // For records, the target bill case goes into billCase.
                        recordCopy.billCase = billCase;
                        categoryPage.viewModel.updateChild(recordCopy);
                    }
                }
            }
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionSession, Menu menuModel) {
        // Returning false reports that the menu was not changed here.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionSession, MenuItem menuItem) {
        // Each branch builds a fresh dialog into inputDialogs.dialog, replacing any earlier one,
        // and shows it. The method returns false whatever the item.
        int itemId = menuItem.getItemId();
        CategoryPage categoryPage = this.page;
        InputDialogs inputDialogs = categoryPage.dialogHelper;
        if (itemId == R.id.category_delete) {
            AppCompatActivity activity = inputDialogs.context;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(true);
            builder.create();
            View view = LayoutInflater.from(activity).inflate(R.layout.delete_category_dialog, null);
            Button confirmButton = view.findViewById(R.id.delete_confirm);
            Button cancelButton = view.findViewById(R.id.delete_cancel);
            builder.setView(view);
            inputDialogs.dialog = builder.create();
            // Both buttons get DialogActionClickListener with the same helper, told apart only by
            // kinds 2 and 3. The helper holds the dialog they act on.
            confirmButton.setOnClickListener(new DialogActionClickListener(inputDialogs, 2));
            cancelButton.setOnClickListener(new DialogActionClickListener(inputDialogs, 3));
            inputDialogs.dialog.getWindow().setSoftInputMode(32);
            inputDialogs.dialog.show();
        } else if (menuItem.getItemId() == R.id.category_rename) {
            // Scans page.items, the filtered rows on screen. With several checked rows the last
            // checked title wins: if A and C of A, B, C are checked, the field shows C's title.
            // With none checked it stays empty.
            String title = "";
            for (CategoryItem item : (ArrayList<CategoryItem>) categoryPage.items) {
                if (item.checked) {
                    title = item.title;
                }
            }
            AppCompatActivity activity = inputDialogs.context;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(true);
            builder.create();
            View view = LayoutInflater.from(activity).inflate(R.layout.name_dialog, null);
            EditText editText = view.findViewById(R.id.name_input);
            Button saveButton = view.findViewById(R.id.name_ok);
            Button cancelButton = view.findViewById(R.id.name_cancel);
            builder.setView(view);
            inputDialogs.dialog = builder.create();
            editText.setText(title);
            // The save listener gets the EditText and its own button, so it can read the typed
            // name when clicked.
            saveButton.setOnClickListener(new NameInputClickListener(inputDialogs, editText, saveButton, 0));
            cancelButton.setOnClickListener(new DialogActionClickListener(inputDialogs, 1));
            inputDialogs.dialog.getWindow().setSoftInputMode(32);
            inputDialogs.dialog.show();
        } else if (menuItem.getItemId() == R.id.category_change_case) {
            // The page's case is read from allCheckBox: checked means case 1, otherwise case 2.
            int currentCase = categoryPage.allCheckBox.isChecked() ? 1 : 2;
            AppCompatActivity activity = inputDialogs.context;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(true);
            builder.create();
            View view = LayoutInflater.from(activity).inflate(R.layout.change_case_dialog, null);
            CheckBox firstBox = view.findViewById(R.id.change_current);
            CheckBox secondBox = view.findViewById(R.id.change_opponent);
            builder.setView(view);
            inputDialogs.dialog = builder.create();
            // The helper's billCase is preset to the page's case and the matching box is checked,
            // so the dialog opens on the case now shown.
            if (currentCase == 1) {
                inputDialogs.billCase = 1;
                firstBox.setChecked(true);
                secondBox.setChecked(false);
            } else {
                inputDialogs.billCase = 2;
                firstBox.setChecked(false);
                secondBox.setChecked(true);
            }
            // Each listener receives its own box first and the other box second, with kind 0 for
            // the current case and kind 1 for the opposite one.
            firstBox.setOnClickListener(new ConfirmClickListener(inputDialogs, firstBox, secondBox, 0));
            secondBox.setOnClickListener(new ConfirmClickListener(inputDialogs, secondBox, firstBox, 1));
            inputDialogs.dialog.getWindow().setSoftInputMode(32);
            inputDialogs.dialog.show();
        }
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionSession, Menu menuModel) {
        actionSession.getMenuInflater().inflate(R.menu.category_action_mode, menuModel);
        // ActionMode.Callback aborts the mode when this returns false, so a mode only comes into
        // being while the page has a selection.
        return this.page.hasSelection();
    }

    @Override
    public void onDestroyActionMode(ActionMode actionSession) {
        CategoryPage categoryPage = this.page;
        // Setting actionMode to null lets CategoryDataObserver start a new mode on the next
        // delivery.
        categoryPage.clearSelection();
        categoryPage.actionMode = null;
    }

    @Override
    public void onChanged(Object value) {
        switch (this.kind) {
            case 1: {
                // The records list is stored before the hint check, so copySelectedItems sees it
                // even when no dialog appears.
                List list = (List)value;
                CategoryPage categoryPage = this.page;
                categoryPage.records = list;
                // the message dialog is shown only once
                if (list.size() > 0
                        && categoryPage.getSharedPreferences("MySharedPrefMessage", 0).getInt("MessageData", 1) == 1) {
                    InputDialogs inputDialogs = categoryPage.dialogHelper;
                    AppCompatActivity activity = inputDialogs.context;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setCancelable(true);
                    builder.create();
                    View view = LayoutInflater.from(activity).inflate(R.layout.category_hint_dialog, null);
                    Button okButton = view.findViewById(R.id.hint_ok);
                    builder.setView(view);
                    inputDialogs.dialog = builder.create();
                    okButton.setOnClickListener(new DialogActionClickListener(inputDialogs, 13));
                    inputDialogs.dialog.getWindow().setSoftInputMode(32);
                    inputDialogs.dialog.show();
                    // The flag is written only after showing, and a missing key reads as 1. Empty
                    // deliveries leave it untouched, so the hint waits for the first non-empty
                    // records list.
                    SharedPreferences.Editor editor = categoryPage.getSharedPreferences("MySharedPrefMessage", 0).edit();
                    editor.putInt("MessageData", 2);
                    editor.apply();
                }
                return;
            }
            default: {
                // Stored as delivered; copySelectedItems matches these by billId.
                List list = (List)value;
                this.page.tags = list;
                return;
            }
        }
    }
}
