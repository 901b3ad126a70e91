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

/**
 * Search screen over the history data. The view model's LiveData streams feed the lists below
 * through the shared observer classes, and a picked record opens MainHistory3Activity.
 */
public class SearchData extends AppCompatActivity {

    public RecyclerView historyList;
    public RecyclerView chipList;
    public HistoryAdapter historyListAdapter;
    public BillsAdapter chipListAdapter;
    public HistoryViewModel viewModel;
    public SearchView searchView;

    public MaterialButton calendarButton;
    public MaterialButton tagButton;
    public LinearLayout noDataLayout;
    public TextView sumText;
    public TextView countText;
    public CheckBox calendarFilterCheck;
    public CheckBox calendarGridCheck;
    public LinearLayout mainLayout;
    public LinearLayout summaryLayout;
    public LinearLayout toggleLayout;
    public TextView last;
    /**
     * These lists start empty rather than null, so openHistoryItem can iterate them before any
     * data has arrived and then falls back to its defaults.
     */
    public final ArrayList<BillRecord> searchResults = new ArrayList();
    public final ArrayList<BillRecord> filteredResults = new ArrayList();
    public List<CategoryItem> categoryItems = new ArrayList();
    public final ArrayList<CategoryBills> chips = new ArrayList();
    public final ArrayList<CategoryBills> parents = new ArrayList();
    public String currency = "";
    public List<HistoryState> entries = new ArrayList();
    public List bills = new ArrayList();
    public List<ItemEntity> children = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchView = findViewById(R.id.search_view);
        calendarButton = findViewById(R.id.search_accounts);
        tagButton = findViewById(R.id.search_lines);
        chipList = findViewById(R.id.search_groups);
        noDataLayout = findViewById(R.id.search_groups_pane);
        sumText = findViewById(R.id.search_sum);
        countText = findViewById(R.id.search_count);
        calendarFilterCheck = findViewById(R.id.search_income);
        calendarGridCheck = findViewById(R.id.search_expense);
        summaryLayout = findViewById(R.id.search_summary);
        mainLayout = findViewById(R.id.search_main);
        last = findViewById(R.id.search_balance);
        toggleLayout = findViewById(R.id.search_toggle);
        historyList = findViewById(R.id.search_results);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        historyList.setLayoutManager(linearLayoutManager);
        // Fixed size tells RecyclerView that adapter changes never resize the list view itself, so
        // it skips re-measuring it on each update.
        historyList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        chipList.setLayoutManager(linearLayoutManager1);
        chipList.setHasFixedSize(true);

        // The adapter's fields are filled before setAdapter, so the first bind already sees a
        // non-null items list and this activity as its owner.
        HistoryAdapter historyAdapter = new HistoryAdapter(2);
        historyAdapter.items = new ArrayList<>();
        historyAdapter.activity = this;
        historyAdapter.context = this;
        historyListAdapter = historyAdapter;
        historyList.setAdapter(historyAdapter);

        BillsAdapter chipAdapter = new BillsAdapter(1);
        chipAdapter.groups = new ArrayList<>();
        chipAdapter.items = new ArrayList<>();
        chipAdapter.owner = this;
        chipListAdapter = chipAdapter;
        chipList.setAdapter(chipAdapter);

        HistoryViewModel historyViewModel = new ViewModelProvider(this).get(HistoryViewModel.class);
        viewModel = historyViewModel;
        // The observers share two classes and are told apart only by the trailing integer; keep
        // each number paired with the LiveData it is registered on.
        historyViewModel.childrenLive.observe(this, new TransactionsObserver(this, 0));
        viewModel.parentsLive.observe(this, new GroupsObserver(this, 0));
        viewModel.categoriesLive.observe(this, new TransactionsObserver(this, 1));
        viewModel.billsLive.observe(this, new GroupsObserver(this, 1));
        viewModel.billsOnlyLive.observe(this, new TransactionsObserver(this, 2));
        viewModel.parentsOnlyLive.observe(this, new GroupsObserver(this, 2));
        calendarFilterCheck.setChecked(false);
        calendarGridCheck.setChecked(true);
        calendarFilterCheck.setOnClickListener(new ModeSwitchListener(this, 4));
        calendarGridCheck.setOnClickListener(new ModeSwitchListener(this, 5));
        searchView.setOnQueryTextListener(new SearchQueryListener(this, 0));

        // Only the explicit night and day modes are handled; when the mode is undefined, neither
        // button gets its colours or a click listener.
        switch (getApplicationContext().getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                tagButton.setBackgroundTintList(getResources().getColorStateList(R.color.search_active_night));
                tagButton.setTextColor(getResources().getColor(R.color.ledger_text));
                calendarButton.setBackgroundTintList(getResources().getColorStateList(R.color.ledger_text));
                calendarButton.setTextColor(getResources().getColor(R.color.search_active_night));

                // Night mode wires listener codes 0 and 1, day mode 2 and 3. The return only ends
                // onCreate, since nothing follows the switch.
                calendarButton.setOnClickListener(new ModeSwitchListener(this, 0));
                tagButton.setOnClickListener(new ModeSwitchListener(this, 1));
                return;
            case Configuration.UI_MODE_NIGHT_NO:
                tagButton.setBackgroundTintList(getResources().getColorStateList(R.color.search_active_day));
                tagButton.setTextColor(getResources().getColor(R.color.ledger_text));
                calendarButton.setBackgroundTintList(getResources().getColorStateList(R.color.ledger_text));
                calendarButton.setTextColor(getResources().getColor(R.color.search_active_night));
                calendarButton.setOnClickListener(new ModeSwitchListener(this, 2));
                tagButton.setOnClickListener(new ModeSwitchListener(this, 3));
        }
    }

    /**
     * Always uses US separators whatever the device locale, and goes through a double, so digits
     * past double precision are lost. With the default three fraction digits, 1234567.25 gives
     * "1,234,567.25" and 0.12345 gives "0.123".
     */
    public final String formatDecimal(BigDecimal bigDecimal) {
        return NumberFormat.getInstance(Locale.US).format(bigDecimal.doubleValue());
    }


    /**
     * Three chained lookups: the bill whose billId equals the record's endTime, then the item
     * whose itemId equals that bill's serial, then the category whose id equals the item's
     * iconNumber. Each stops at its first match. A step that finds nothing leaves "" and 0, and
     * that 0 is still used as the next key.
     */
    public final void openHistoryItem(BillRecord billRecord) {
        int sequence = billRecord.sequence;
        long billId = billRecord.endTime;
        String formattedDate = "";
        long timestamp = 0L;
        String category = "";
        Iterator iterator = bills.iterator();

        while (iterator.hasNext()) {
            Bill bill = (Bill) iterator.next();
            if (bill.billId == billId) {
                // Style 2 is DateFormat.MEDIUM in the device's default locale.
                formattedDate = DateFormat.getDateInstance(2).format(bill.date);
                timestamp = bill.serial;
                category = bill.category;
                break;
            }
        }

        int i = 0;
        String name = "";
        Iterator iterator1 = children.iterator();
        while (true) {
            if (iterator1.hasNext()) {
                ItemEntity itemEntity = (ItemEntity) iterator1.next();
                if (itemEntity.itemId == timestamp) {
                    i = itemEntity.iconNumber;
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
                if (categoryItem.categoryId == i) {
                    categoryName = categoryItem.title;
                    break;
                }
                continue;
            }
            break;
        }

        // The search flag is always true from this screen, and sequence travels as the bill state.
        // The scene transition has no shared elements.
        Intent navigationIntent = new Intent(this, MainHistory3Activity.class);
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
