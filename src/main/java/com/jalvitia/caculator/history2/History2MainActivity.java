/*
 * Lists the entries of one category, named by an id and a name in the launching intent, with a
 * search box, a bill-case label and menu items for home, save-all and the calculator. onCreate
 * attaches a HistoryAdapter to the RecyclerView and observes the HistoryViewModel's parentsLive,
 * billsLive and categoriesLive streams through HistoryObserver and ActionModeCallback objects that
 * are given this activity. Each entry is a CategoryBills whose category ItemEntity carries a
 * checked flag. countSelected counts the checked ones. Pressing back while any are checked saves
 * unchecked copies on background threads instead of leaving.
 */
package com.jalvitia.caculator.history2;

import com.jalvitia.caculator.R;

import androidx.appcompat.view.ActionMode;

import app.callbacks.BackgroundTask;

import app.bills.CategoryBills;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitia.caculator.MainActivity;

import app.history2.ActionModeCallback;
import app.history2.HistoryAdapter;
import app.history2.HistoryObserver;
import app.history2.HistoryViewModel;
import app.history2.ItemEntity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ledger.ui.InputDialogs;

import java.util.ArrayList;
import java.util.List;


import calculator.CalculatorState;
import android.content.res.Configuration;
import android.content.Context;
import android.graphics.Typeface;

public class History2MainActivity extends AppCompatActivity {

    public int categoryId;
    public String categoryName;
    /**
     * Treated as a list of CategoryBills by countSelected, onBackPressed and save-all. Nothing in
     * this class adds to it, so while it is empty those loops do nothing and back leaves at once.
     */
    public ArrayList entries = new ArrayList();
    public HistoryAdapter adapter;
    public ActionMode actionMode;
    public TextView billCaseView;
    public HistoryViewModel historyViewModel;
    public RecyclerView historyList;
    public List searchResults = new ArrayList();
    /**
     * Built with this activity when the object is constructed. onCreate attaches the dialogs'
     * observer and callback later, so before onCreate they have neither.
     */
    public final InputDialogs inputDialogs = new InputDialogs(this);
    public List tempList = new ArrayList();
    public List selectedList = new ArrayList();
    /**
     * Written only by countSelected, which resets it to zero before counting.
     */
    public int selectedCount;
    /**
     * This instance is held by the field. onCreate makes separate ActionModeCallback instances for
     * billsLive, the adapter's extra field and the input dialogs.
     */
    public final ActionModeCallback actionModeCallback = new ActionModeCallback(this);

    /**
     * Static and given the activity, it rewrites selectedCount as a side effect and returns
     * whether any entry was checked. Example: three entries with two checked leave selectedCount
     * at 2 and return true; an empty list leaves 0 and returns false.
     */
    public static boolean countSelected(History2MainActivity act) {
        boolean hasSelection = false;
        act.selectedCount = 0;
        for (CategoryBills category : (ArrayList<CategoryBills>) act.entries) {
            if (category.category.checked) {
                act.selectedCount++;
                hasSelection = true;
            }
        }
        return hasSelection;
    }

    @Override
    public final void onBackPressed() {
        // Stays true only when no entry's category is checked, so a press with any checked entry
        // only clears the checks and keeps the screen open.
        boolean shouldBack = true;
        for (CategoryBills category : (ArrayList<CategoryBills>) this.entries) {
            ItemEntity itemEntity = category.category;
            if (itemEntity.checked) {
                long itemId = itemEntity.itemId;
                String name = itemEntity.name;
                // The copy keeps the id, name, icon number and bill case, and differs only in
                // having checked cleared. Each copy is handed to updateInBackground, and each call
                // starts its own thread.
                ItemEntity itemEntity2 = new ItemEntity(name);
                shouldBack = false;
                itemEntity2.checked = false;
                itemEntity2.itemId = itemId;
                itemEntity2.iconNumber = itemEntity.iconNumber;
                itemEntity2.billCase = itemEntity.billCase;
                updateInBackground(itemEntity2);
            }
        }

        if (shouldBack) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history2);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.accounts_title));
        ColorDrawable lightDrawable = new ColorDrawable(Color.parseColor("#204AA2"));
        ColorDrawable darkDrawable = new ColorDrawable(Color.parseColor("#FF000000"));
        // Only the night-mode bits of uiMode count. Night off gets the blue bar, night on the
        // black bar. Any other value, such as undefined, leaves the bar background unchanged.
        int uiMode = getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode != Configuration.UI_MODE_NIGHT_NO) {
            if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
                actionBar.setBackgroundDrawable(darkDrawable);
            }
        } else {
            actionBar.setBackgroundDrawable(lightDrawable);
        }

        Intent intent = getIntent();
        // Falls back to 1 when the extra is missing.
        categoryId = intent.getIntExtra("com.jalvitia.caculator.history2mainactivity.extraidcategory", 1);
        categoryName = intent.getStringExtra("com.jalvitia.caculator.history2mainactivity.extranamecategory");
        ((TextView) findViewById(R.id.h2_category_name)).setText(categoryName);

        historyList = findViewById(R.id.h2_list);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setHasFixedSize(true);

        // Before the adapter is attached to the list, it gets fresh empty lists for items and
        // activity, and this activity for context, amount and rate.
        HistoryAdapter historyAdapter = new HistoryAdapter(0);
        historyAdapter.items = new ArrayList();
        historyAdapter.activity = new ArrayList();
        historyAdapter.context = this;
        historyAdapter.amount = this;
        historyAdapter.rate = this;
        adapter = historyAdapter;
        historyList.setAdapter(historyAdapter);

        // Scoped to this activity through ViewModelProvider, so the same model is returned after a
        // configuration change.
        historyViewModel = (HistoryViewModel) new ViewModelProvider(this).get(HistoryViewModel.class);
        // Observed with this activity as lifecycle owner, so updates arrive only while it is
        // started and the observers are dropped when it is destroyed.
        historyViewModel.parentsLive.observe(this, new HistoryObserver(this, 1));
        historyViewModel.billsLive.observe(this, new ActionModeCallback(this));
        historyViewModel.categoriesLive.observe(this, new HistoryObserver(this, 2));

        adapter.extra = new ActionModeCallback(this);

        // The input dialogs get their own observer and callback here, after the view model exists.
        HistoryObserver dialogObserver = new HistoryObserver(this, 3);
        InputDialogs dialogs = inputDialogs;
        dialogs.historyObserver = dialogObserver;
        dialogs.actionModeCallback = new ActionModeCallback(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.history2_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.h2_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        String hint = "type hear for search";
        searchView.setQueryHint(hint);

        // Query text events go to a HistoryObserver built with this activity and 0.
        searchView.setOnQueryTextListener(new HistoryObserver(this, 0));

        // Bill case 1, which is also the default when the preference was never stored, shows the
        // current label; any other value shows the opponent label.
        int billCase = getSharedPreferences("MySharedPrefBillCase", Context.MODE_PRIVATE).getInt("BillCase", 1);

        String str;
        if (billCase == 1) {
            str = getString(R.string.current);
        } else {
            str = getString(R.string.opponent);
        }

        // A new TextView is built each time the menu is created, and it replaces the previous
        // reference in the field.
        billCaseView = new TextView(this);
        billCaseView.setText(str);
        int color = getResources().getColor(R.color.ledger_text);
        billCaseView.setTextColor(color);

        billCaseView.setPadding(2, 0, 2, 0);
        billCaseView.setTypeface(null, Typeface.BOLD_ITALIC);
        billCaseView.setTextSize(14.0f);

        // Added with group 0, id 1 and order 1. It always sits in the bar and shows billCaseView
        // in place of its title. Id 1 matches none of the ids tested in onOptionsItemSelected, so
        // selecting it returns false there.
        menu.add(0, 1, 1, R.string.cases).setActionView(billCaseView).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Serves both as the checkifhome extra sent to MainActivity and as the return value for
        // handled items.
        boolean selected = true;

        int itemId = item.getItemId();
        if (itemId == R.id.h2_home) {

            // MainActivity is started and this activity finished, so this screen leaves the back
            // stack.
            Intent intent = new Intent(this, MainActivity.class);

            intent.putExtra("com.jalvitia.caculator.checkifhome", selected);
            startActivity(intent);

            finish();

        } else {

            if (itemId == R.id.h2_save_all) {

                // Every entry's category is saved again, whether checked or not.
                for (CategoryBills category : (ArrayList<CategoryBills>) this.entries) {
                    // updateItem receives the same object held in the list, with its checked flag
                    // as it stands.
                    this.historyViewModel.updateItem(category.category);
                }

            } else {

                if (itemId == R.id.calculator_item) {
                    CalculatorState calculatorState = new CalculatorState(this, 3);
                    calculatorState.apply();

                } else {

                    // Any other id returns false, so the framework's default handling runs.
                    return false;
                }

            }

        }

        return selected;
    }

    /**
     * Each call starts a new thread that runs BackgroundTask with this activity, the number 25 and
     * the item, and then returns at once. Threads from several calls are not joined, so the order
     * in which they finish is not fixed.
     */
    public final void updateInBackground(ItemEntity item) {
        Thread thread = new Thread(new BackgroundTask(this, 25, item));
        thread.start();
    }
}
