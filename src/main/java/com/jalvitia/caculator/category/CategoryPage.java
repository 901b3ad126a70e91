/*
 * Shows category rows in a three-column grid, with a dialog that asks for a name and two check
 * boxes for the bill case. onCreate builds the adapter and subscribes CategoryDataObserver and
 * CategoryActionCallback instances to four HistoryViewModel LiveData streams. It gives four more
 * of them to the InputDialogs helper. Each time the screen is created it checks the all box,
 * unchecks the none box and stores BillCase 1 in the same preferences file that BillsMainActivity
 * reads for its menu label. Checked rows are cleared by sending unchecked copies to updateDetail,
 * either on back or through clearSelection.
 */
package com.jalvitia.caculator.category;

import app.history.ItemAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.category.ui.BillCaseClickListener;
import app.category.ui.CategoryActionCallback;
import app.category.ui.CategoryDataObserver;
import app.category.ui.CategoryItem;

import com.jalvitia.caculator.R;

import app.history2.HistoryViewModel;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;

import app.ledger.ui.DialogActionClickListener;
import app.ledger.ui.InputDialogs;
import app.ledger.ui.NameInputClickListener;

import java.util.ArrayList;
import java.util.List;


public class CategoryPage extends AppCompatActivity {
    /**
     * Rows read by onBackPressed, hasSelection and clearSelection. A row's checked flag marks it
     * as selected.
     */
    public ArrayList<CategoryItem> items = new ArrayList();
    public List pendingItems = new ArrayList();
    public RecyclerView recyclerView;
    public ItemAdapter adapter;
    /**
     * Starts at 1, matching the BillCase value written to shared preferences in onCreate.
     */
    public int billCase = 1;
    public List records = new ArrayList();
    public final InputDialogs dialogHelper = new InputDialogs(this);
    public List groups = new ArrayList();
    public CheckBox allCheckBox, noneCheckBox;
    /**
     * Raised by hasSelection, by one for each checked row it finds.
     */
    public int selectedCount;
    public HistoryViewModel viewModel;
    public List tags = new ArrayList();
    public ActionMode actionMode;
    public final CategoryActionCallback actionModeCallback = new CategoryActionCallback(this, 0);
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_category);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.manage_cat_title));
        ColorDrawable dayBar = new ColorDrawable(Color.parseColor("#204AA2"));
        ColorDrawable nightBar = new ColorDrawable(Color.parseColor("#FF000000"));

        int nightModeFlags = getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Only the YES and NO night flags set a color. Any other value keeps the theme's action
        // bar.
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                actionBar.setBackgroundDrawable(nightBar);
                break;

            case Configuration.UI_MODE_NIGHT_NO:
                actionBar.setBackgroundDrawable(dayBar);
                break;
        }

        recyclerView = findViewById(R.id.edit_cat_recycler);
        allCheckBox = findViewById(R.id.check_bill_all);
        noneCheckBox = findViewById(R.id.check_bill_none);

        // Three columns per row. A fixed size lets RecyclerView skip re-measuring itself when only
        // the adapter contents change.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // All four host fields of the adapter point at this activity.
        adapter = new ItemAdapter(1);
        adapter.items = new ArrayList();
        adapter.parent = this;
        adapter.host = this;
        adapter.context = this;
        adapter.recyclerView = this;
        recyclerView.setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(HistoryViewModel.class);

        // Each observer is bound to this activity's lifecycle. The second constructor argument
        // differs for each registration.
        viewModel.categoriesLive.observe(this, new CategoryDataObserver(this, 0));
        viewModel.parentsLive.observe(this, new CategoryActionCallback(this, 1));
        viewModel.billsLive.observe(this, new CategoryDataObserver(this, 1));
        viewModel.childrenLive.observe(this, new CategoryActionCallback(this, 2));
        dialogHelper.itemObserver = new CategoryDataObserver(this, 2);
        dialogHelper.categoryCallback = new CategoryActionCallback(this, 3);
        dialogHelper.categoryObserver = new CategoryDataObserver(this, 3);
        dialogHelper.itemCallback = new CategoryActionCallback(this, 4);
        // The box states and the stored BillCase are reset on every create, so a value chosen on
        // an earlier visit does not carry over.
        allCheckBox.setChecked(true);
        noneCheckBox.setChecked(false);
        SharedPreferences sharedPreferences = getSharedPreferences("MySharedPrefBillCase",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("BillCase",1);
        // apply writes the preference asynchronously, without blocking onCreate.
        editor.apply();
        allCheckBox.setOnClickListener(new BillCaseClickListener(this, 0));
        noneCheckBox.setOnClickListener(new BillCaseClickListener(this, 1));


    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.category_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.category_menu_new) {
            // Dialog asking for the name of a new category
            AppCompatActivity host = dialogHelper.context;
            // The dialog is cancelable, so back dismisses it without calling either button
            // listener.
            AlertDialog.Builder builder = new AlertDialog.Builder(host);
            builder.setCancelable(true);
            builder.create();
            View view = LayoutInflater.from(host).inflate(R.layout.name_dialog, null);
            EditText nameInput = view.findViewById(R.id.name_input);
            Button confirmButton = view.findViewById(R.id.name_ok);
            View closeButton = view.findViewById(R.id.name_cancel);
            builder.setView(view);
            // The dialog built from this builder is stored on dialogHelper, and both button
            // listeners receive dialogHelper.
            dialogHelper.dialog = builder.create();
            confirmButton.setOnClickListener(new NameInputClickListener(dialogHelper, nameInput, confirmButton, 1));
            closeButton.setOnClickListener(new DialogActionClickListener(dialogHelper, 5));
            // ADJUST_PAN moves the window up when the keyboard opens, so the name field stays
            // visible.
            dialogHelper.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            dialogHelper.dialog.show();
        }

        // Every item, including the new-category action, also goes to the superclass, and its
        // result is returned.
        return super.onOptionsItemSelected(item);

    }
    @Override
    public final void onBackPressed()
    {
        // While any row is checked, back hands an unchecked copy of each checked row to
        // updateDetail and stays on this screen.
        if(hasSelection()) {
            // The copy keeps title, categoryId and billCase. The row in items itself is not
            // modified.
            for (Object o : items) {
                CategoryItem itemDetail = (CategoryItem) o;
                if (itemDetail.checked) {
                    CategoryItem copy = new CategoryItem();
                    copy.title = itemDetail.title;
                    copy.categoryId = itemDetail.categoryId;
                    copy.checked = false;
                    copy.billCase = itemDetail.billCase;
                    viewModel.updateDetail(copy);
                }
            }
        } else super.onBackPressed();
    }

    /**
     * Returns true when at least one row is checked and adds one to selectedCount for each checked
     * row. An empty list returns false and leaves the count as it was. Two checked rows out of
     * five add 2.
     */
    public final boolean hasSelection() {
        boolean any = false;

        for(Object o: items) {
            CategoryItem item = (CategoryItem)o;
            if (item.checked) {
                ++selectedCount;
                any = true;
            }
        }
        return any;
    }
    /**
     * Same per-row updateDetail call as back with a selection, but it never leaves the screen.
     */
    public final void clearSelection() {
        for(Object o : items) {
            CategoryItem item = (CategoryItem)o;
            if (item.checked) {
                // A fresh object is built, so the row held in items is left as it is.
                CategoryItem copy = new CategoryItem();
                copy.title = item.title;
                copy.categoryId = item.categoryId;
                copy.checked = false;
                copy.billCase = item.billCase;
                viewModel.updateDetail(copy);
            }
        }
    }

}
