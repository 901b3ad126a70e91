/*
 * Runs a search screen over ledger history: onCreate binds the views, sets up a results list and a
 * groups list with adapters configured through their fields, and subscribes six HistoryViewModel
 * streams to observer objects. Every observer, listener and adapter here is given this activity as
 * its reference, and the public fields are the state that openHistoryItem reads. openHistoryItem
 * resolves a tapped record through the bills, children and categoryItems lists to a date, an item
 * name and a category title, then opens MainHistory3Activity with them as extras. The check boxes,
 * the two mode buttons and the SearchView each send events to a listener object carrying a numeric
 * selector.
 */
package com.jalvitia.caculator.search;

import com.jalvitia.caculator.R;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bills.Bill;
import app.category.ui.CategoryItem;
import app.history2.BillRecord;
import app.history2.HistoryAdapter;
import app.history2.HistoryViewModel;
import app.history2.ItemEntity;
import app.search.ui.BillsAdapter;
import app.history2.HistoryState;
import app.bills.CategoryBills;
import app.search.ui.GroupsObserver;
import app.search.ui.ModeSwitchListener;
import app.search.ui.SearchQueryListener;
import app.search.ui.TransactionsObserver;

import com.jalvitia.caculator.history3.MainHistory3Activity;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SearchData extends AppCompatActivity {

    /**
     * In onCreate, resultsList is paired with resultsAdapter and groupsList with groupsAdapter,
     * and each list gets its own vertical LinearLayoutManager.
     */
    public RecyclerView resultsList;
    public RecyclerView groupsList;
    public HistoryAdapter resultsAdapter;
    public BillsAdapter groupsAdapter;
    public HistoryViewModel viewModel;
    public SearchView searchView;

    public MaterialButton accountsButton;
    public MaterialButton linesButton;
    public LinearLayout groupsPane;
    public TextView sumText;
    public TextView countText;
    public CheckBox incomeCheck;
    public CheckBox expenseCheck;
    public LinearLayout mainLayout;
    public LinearLayout summaryLayout;
    public LinearLayout toggleLayout;
    public TextView balanceText;
    public final ArrayList<BillRecord> incomeRecords = new ArrayList();
    public final ArrayList<BillRecord> expenseRecords = new ArrayList();
    /**
     * openHistoryItem matches these by categoryId against the iconNumber of the item it found.
     */
    public List<CategoryItem> categoryItems = new ArrayList();
    public final ArrayList<CategoryBills> expenseAccounts = new ArrayList();
    public final ArrayList<CategoryBills> incomeAccounts = new ArrayList();
    public String query = "";
    public List<HistoryState> entries = new ArrayList();
    /**
     * Raw list: openHistoryItem casts each element to Bill, so any other element type throws
     * ClassCastException during a lookup.
     */
    public List bills = new ArrayList();
    /**
     * openHistoryItem matches these by itemId against the accountId of the bill it found.
     */
    public List<ItemEntity> children = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchView = findViewById(R.id.search_view);
        accountsButton = findViewById(R.id.search_accounts);
        linesButton = findViewById(R.id.search_lines);
        groupsList = findViewById(R.id.search_groups);
        groupsPane = findViewById(R.id.search_groups_pane);
        sumText = findViewById(R.id.search_sum);
        countText = findViewById(R.id.search_count);
        incomeCheck = findViewById(R.id.search_income);
        expenseCheck = findViewById(R.id.search_expense);
        summaryLayout = findViewById(R.id.search_summary);
        mainLayout = findViewById(R.id.search_main);
        balanceText = findViewById(R.id.search_balance);
        toggleLayout = findViewById(R.id.search_toggle);
        resultsList = findViewById(R.id.search_results);
        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        resultsList.setLayoutManager(linearLayoutManager);
        // setHasFixedSize(true) tells the RecyclerView that changes in adapter content do not
        // change the size of the list view itself.
        resultsList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        groupsList.setLayoutManager(linearLayoutManager1);
        groupsList.setHasFixedSize(true);

        // The adapter's fields are set before it is attached, so it starts with an empty items
        // list rather than null.
        HistoryAdapter historyAdapter = new HistoryAdapter(2);
        historyAdapter.items = new ArrayList<>();
        historyAdapter.activity = this;
        historyAdapter.context = this;
        resultsAdapter = historyAdapter;
        resultsList.setAdapter(historyAdapter);

        // The groups adapter likewise starts with empty groups and items lists, and gets this
        // activity as owner.
        BillsAdapter chipAdapter = new BillsAdapter(1);
        chipAdapter.groups = new ArrayList<>();
        chipAdapter.items = new ArrayList<>();
        chipAdapter.owner = this;
        groupsAdapter = chipAdapter;
        groupsList.setAdapter(chipAdapter);

        // ViewModelProvider(this) scopes the HistoryViewModel to this activity, so one instance
        // survives configuration changes such as rotation. Each later onCreate re-subscribes the
        // observers with the new lifecycle owner.
        HistoryViewModel historyViewModel = new ViewModelProvider(this).get(HistoryViewModel.class);
        viewModel = historyViewModel;
        // Each LiveData is observed with this activity as lifecycle owner, so callbacks stop when
        // the activity is destroyed. The second constructor argument tells apart the three
        // TransactionsObserver and the three GroupsObserver instances.
        historyViewModel.childrenLive.observe(this, new TransactionsObserver(this, 0));
        viewModel.parentsLive.observe(this, new GroupsObserver(this, 0));
        viewModel.categoriesLive.observe(this, new TransactionsObserver(this, 1));
        viewModel.billsLive.observe(this, new GroupsObserver(this, 1));
        viewModel.billsOnlyLive.observe(this, new TransactionsObserver(this, 2));
        viewModel.parentsOnlyLive.observe(this, new GroupsObserver(this, 2));
        // The screen starts with expense checked and income unchecked. setChecked does not fire an
        // OnClickListener, and the listeners are attached afterwards anyway.
        incomeCheck.setChecked(false);
        expenseCheck.setChecked(true);
        incomeCheck.setOnClickListener(new ModeSwitchListener(this, 4));
        expenseCheck.setOnClickListener(new ModeSwitchListener(this, 5));
        searchView.setOnQueryTextListener(new SearchQueryListener(this, 0));

        // The night bits of uiMode choose the button colours and also which pair of
        // ModeSwitchListener selectors the buttons get: 0 and 1 at night, 2 and 3 by day. With any
        // other value, such as UI_MODE_NIGHT_UNDEFINED, the buttons keep their layout styling and
        // get no click listener.
        switch (getApplicationContext().getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                // In both modes linesButton starts with the active tint and accountsButton starts
                // with the ledger_text tint.
                linesButton.setBackgroundTintList(getResources().getColorStateList(R.color.search_active_night));
                linesButton.setTextColor(getResources().getColor(R.color.ledger_text));
                accountsButton.setBackgroundTintList(getResources().getColorStateList(R.color.ledger_text));
                accountsButton.setTextColor(getResources().getColor(R.color.search_active_night));

                accountsButton.setOnClickListener(new ModeSwitchListener(this, 0));
                linesButton.setOnClickListener(new ModeSwitchListener(this, 1));
                return;
            case Configuration.UI_MODE_NIGHT_NO:
                linesButton.setBackgroundTintList(getResources().getColorStateList(R.color.search_active_day));
                linesButton.setTextColor(getResources().getColor(R.color.ledger_text));
                accountsButton.setBackgroundTintList(getResources().getColorStateList(R.color.ledger_text));
                accountsButton.setTextColor(getResources().getColor(R.color.search_active_night));
                accountsButton.setOnClickListener(new ModeSwitchListener(this, 2));
                linesButton.setOnClickListener(new ModeSwitchListener(this, 3));
        }
    }

    /**
     * The value goes through doubleValue, so any digits beyond double precision are lost.
     * NumberFormat then applies US grouping and, by default, at most three fraction digits:
     * 1234.5678 becomes "1,234.568".
     */
    public final String formatDecimal(BigDecimal bigDecimal) {
        return NumberFormat.getInstance(Locale.US).format(bigDecimal.doubleValue());
    }


    /**
     * Three chained lookups: the bill whose billId equals the record's billId, then the item
     * whose itemId equals that bill's accountId, then the category whose id equals the item's
     * iconNumber. Each stops at its first match. A step that finds nothing leaves "" and 0, and
     * that 0 is still used as the next key.
     */
    public final void openHistoryItem(BillRecord billRecord) {
        int sequence = billRecord.billCase;
        long billId = billRecord.billId;
        String formattedDate = "";
        long accountId = 0L;
        String category = "";
        Iterator iterator = bills.iterator();

        while (iterator.hasNext()) {
            Bill bill = (Bill) iterator.next();
            if (bill.billId == billId) {
                // The date uses medium style in the device's default locale. DateFormat.format
                // accepts only a Date or a Number here.
                formattedDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(bill.date);
                accountId = bill.accountId;
                category = bill.category;
                break;
            }
        }

        // Worked example: billId 7 finds a bill with accountId 3, item 3 has iconNumber 5, and the
        // category with id 5 supplies the title passed as categoryName.
        int categoryId = 0;
        String name = "";
        Iterator iterator1 = children.iterator();
        // This while(true) loop with break and continue behaves as a plain loop that stops at the
        // first matching itemId or at the end of children.
        while (true) {
            if (iterator1.hasNext()) {
                ItemEntity itemEntity = (ItemEntity) iterator1.next();
                if (itemEntity.itemId == accountId) {
                    categoryId = itemEntity.iconNumber;
                    name = itemEntity.name;
                    break;
                }
                continue;
            }
            break;
        }

        String categoryName = "";
        Iterator iterator2 = categoryItems.iterator();
        while (true) {
            if (iterator2.hasNext()) {
                CategoryItem categoryItem = (CategoryItem) iterator2.next();
                if (categoryItem.categoryId == categoryId) {
                    categoryName = categoryItem.title;
                    break;
                }
                continue;
            }
            break;
        }

        // The search flag is always true from this screen, and billCase travels as the bill state.
        // The scene transition has no shared elements.
        Intent navigationIntent = new Intent(this, MainHistory3Activity.class);
        // These keys must match the ones MainHistory3Activity reads. The id is sent as a long and
        // billstate as an int.
        navigationIntent.putExtra("com.jalvitia.caculator.extraid", billId);
        navigationIntent.putExtra("com.jalvitia.caculator.extraname", name);
        navigationIntent.putExtra("com.jalvitia.caculator.extradate", formattedDate);
        navigationIntent.putExtra("com.jalvitia.caculator.extracategory", category);
        navigationIntent.putExtra("com.jalvitia.caculator.mainhistory3activity.categoryname", categoryName);
        navigationIntent.putExtra("com.jalvitia.caculator.mainhistory3activity.billstate", sequence);
        navigationIntent.putExtra("com.jalvitia.caculator.mainhistory3activity.issearch", true);
        startActivity(navigationIntent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
    }
}
