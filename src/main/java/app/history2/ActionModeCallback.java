/*
 * Drives the contextual action bar shown while categories on the history screen are selected, and
 * refreshes the history list when observed data changes. Each menu action walks the activity's
 * entries and acts only on those whose category is checked: one starts a background task per
 * checked entry, one opens a rename dialog, and one opens a category picker built from the
 * activity's tempList. Entering the mode is refused when the activity reports no selection.
 * Tearing the mode down writes unchecked copies back and clears the activity's actionMode, so a
 * later data update can start it again.
 */
package app.history2;

import androidx.appcompat.view.ActionMode;

import app.bills.CategoryBills;
import app.bills.DialogActionListener;
import app.bills.ItemAdapter;
import app.callbacks.BackgroundTask;
import app.category.ui.CategoryItem;
import app.handlers.ItemClickHandler;
import app.ledger.ui.DialogActionClickListener;
import app.ledger.ui.FilterToggleListener;
import app.ledger.ui.InputDialogs;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitia.caculator.R;
import com.jalvitia.caculator.history2.History2MainActivity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import android.view.Menu;

/**
 * Serves two roles for the same activity: the action-mode callback, and an observer whose updates
 * replace the history adapter's list.
 */
public final class ActionModeCallback implements ActionMode.Callback, Observer {
    public final History2MainActivity activity;

    public ActionModeCallback(History2MainActivity main) {
        this.activity = main;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed, so the menu inflated at
        // creation is used as is.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        String string = "";
        // Each checked entry gets its own thread, so several tasks can run at once and finish in
        // any order.
        if (menuItem.getItemId() == R.id.id_numpad) {
            Iterator iterator = this.activity.entries.iterator();
            while (iterator.hasNext()) {
                CategoryBills account = (CategoryBills) iterator.next();
                if (!account.category.checked) continue;
                Thread thread = new Thread(new BackgroundTask(this.activity, 24, account));
                thread.start();
            }
        } else if (menuItem.getItemId() == R.id.id_numpad1) {
            // The rename field is prefilled with the first checked category's name; when
            // countSelected is false it stays empty.
            if (History2MainActivity.countSelected(this.activity)) {
                Iterator iterator = this.activity.entries.iterator();
                while (iterator.hasNext()) {
                    CategoryBills account = (CategoryBills) iterator.next();
                    if (!account.category.checked)
                        continue;
                    string = account.category.name;
                    break;
                }
            }
            InputDialogs dialogs = this.activity.inputDialogs;
            ArrayList list = this.activity.entries;
            AppCompatActivity host = dialogs.context;
            AlertDialog.Builder builder = new AlertDialog.Builder(host);
            builder.setCancelable(true);
            builder.create();
            View view = LayoutInflater.from(host).inflate(R.layout.name_dialog, null);
            EditText editText = view.findViewById(R.id.name_input);
            Button confirmButton = view.findViewById(R.id.name_ok);
            Button cancelButton = view.findViewById(R.id.name_cancel);
            builder.setView(view);
            // This is the dialog that is shown; it is stored on the InputDialogs object that both
            // button listeners receive.
            dialogs.dialog = builder.create();
            editText.setText(string);
            confirmButton.setOnClickListener(new DialogActionListener(dialogs, editText, list, confirmButton, 4));
            cancelButton.setOnClickListener(new DialogActionClickListener(dialogs, 6));
            dialogs.dialog.getWindow().setSoftInputMode(32);
            dialogs.dialog.show();
        } else if (menuItem.getItemId() == R.id.menu_item_category) {
            InputDialogs dialogs = this.activity.inputDialogs;
            List list = this.activity.tempList;
            AppCompatActivity host = dialogs.context;
            AlertDialog.Builder builder = new AlertDialog.Builder(host);
            builder.setCancelable(true);
            builder.create();
            View view = LayoutInflater.from(host).inflate(R.layout.category_picker, null);
            RecyclerView recyclerView = view.findViewById(R.id.picker_list);
            CheckBox box = view.findViewById(R.id.picker_case_1);
            CheckBox box1 = view.findViewById(R.id.picker_case_2);
            recyclerView.setHasFixedSize(true);
            // The picker lays categories out three per row.
            recyclerView.setLayoutManager(new GridLayoutManager(host, 3));
            ItemAdapter adapter = new ItemAdapter(2);
            adapter.items = new ArrayList<>();
            recyclerView.setAdapter(adapter);
            builder.setView(view);
            dialogs.dialog = builder.create();
            box.setChecked(true);
            // The two boxes start as checked and unchecked. This matches the type-1 filter applied
            // below and billCase 1.
            box1.setChecked(false);
            // Initially only items of type 1 are shown
            ArrayList filtered = new ArrayList<>();
            for (CategoryItem categoryItem : (List<CategoryItem>) list) {
                if (categoryItem.billCase == 1) {
                    filtered.add(categoryItem);
                }
            }
            adapter.items = filtered;
            adapter.notifyDataSetChanged();
            // billCase on InputDialogs is set to 1 to match the box that starts checked; the
            // toggle listeners below receive the unfiltered tempList rather than the filtered
            // copy.
            dialogs.billCase = 1;
            // Each listener gets its own box first and the other box second, with index 0 for the
            // first box and 1 for the second.
            box.setOnClickListener(new FilterToggleListener(dialogs, box, box1, list, adapter, 0));
            box1.setOnClickListener(new FilterToggleListener(dialogs, box1, box, list, adapter, 1));
            adapter.activity = new ItemClickHandler(23, dialogs);
            dialogs.dialog.getWindow().setSoftInputMode(32);
            dialogs.dialog.show();
        }
        // Every click, matched or not, is reported as handled.
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_my2, menu);
        // Returning false aborts entering the action mode, so with no selection no bar appears and
        // startSupportActionMode yields null.
        return History2MainActivity.countSelected(this.activity);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Each checked category is passed to updateInBackground as a fresh copy with checked
        // false. The original entity stays checked.
        Iterator iterator = this.activity.entries.iterator();
        while (iterator.hasNext()) {
            CategoryBills account = (CategoryBills) iterator.next();
            ItemEntity category = account.category;
            if (!category.checked)
                continue;
            long itemId = category.itemId;
            ItemEntity copy = new ItemEntity(category.name);
            copy.checked = false;
            copy.itemId = itemId;
            copy.iconNumber = category.iconNumber;
            copy.billCase = category.billCase;
            this.activity.updateInBackground(copy);
        }
        // Clearing the reference lets HistoryObserver start a new action mode on its next update.
        this.activity.actionMode = null;
    }

    @Override
    public void onChanged(Object object) {
        // The incoming list replaces the adapter's data and is also kept as the activity's
        // selectedList.
        List resultList = (List) object;
        HistoryAdapter adapter = this.activity.adapter;
        adapter.activity = resultList;
        adapter.notifyDataSetChanged();
        this.activity.selectedList = resultList;
    }
}
