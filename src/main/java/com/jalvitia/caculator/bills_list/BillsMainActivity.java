/*
 * Shows a list of bills for one account and category and handles row selection. onCreate reads the
 * account id, account name and category name from the launching Intent, wires the views, builds
 * the RecyclerView adapter and subscribes observers to the HistoryViewModel LiveData. Selection is
 * never changed on the rows in items directly: selectItem and onBackPressed build a copy of a Bill
 * with the new selected flag, and saveItem hands that copy to a BillUiRunnable on a background
 * thread. The options menu shows a label chosen from the BillCase value stored in shared
 * preferences.
 */
package com.jalvitia.caculator.bills_list;

import app.bills.Bill;
import app.bills.BillUiRunnable;
import app.bills.BillsActionModeCallback;
import app.bills.BillsAdapter;
import app.bills.BillsListObserver;
import app.bills.CategoryBills;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history2.BillRecord;
import app.history2.HistoryState;
import app.history2.HistoryViewModel;

import com.jalvitia.caculator.MainActivity;
import com.jalvitia.caculator.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;

import app.ledger.ui.InputDialogs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


import calculator.CalculatorState;

public class BillsMainActivity extends AppCompatActivity
{
    /**
     * Read from the Intent in onCreate, and -1 when the extra is absent. The recall menu action
     * matches group summaries against it.
     */
    public Long accountId;
    /**
     * Rows scanned by onBackPressed and countSelected. A Bill's selected flag marks a checked row.
     */
    public ArrayList<Bill> items = new ArrayList();
    public HistoryViewModel viewModel;
    public String categoryName;
    public String accountName;
    public TextView accountNameView;
    public RecyclerView recyclerView;
    public List records = new ArrayList();
    public static final int INITIAL_COUNT = 0;
    public BillsAdapter adapter;
    public List<CategoryBills> pending = new ArrayList();
    public final BillsActionModeCallback actionModeCallback = new BillsActionModeCallback(this);
    public final InputDialogs dialogHelper = new InputDialogs(this);
    public TextView categoryView;
    public TextView priceView;
    public TextView countView;
    public TextView emptyView;
    /**
     * Set by countSelected, which zeroes it before counting.
     */
    public int selectedCount;
    /**
     * Groups read by the recall menu action. Each holds a summary and its records.
     */
    public List<HistoryState> groups;
    public ActionMode actionMode;
    public TextView billCaseView;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bills_list);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.bills_title));

        ColorDrawable dayBar = new ColorDrawable(Color.parseColor("#204AA2"));
        ColorDrawable nightBar = new ColorDrawable(Color.parseColor("#FF000000"));

        // Masking uiMode keeps only the night bits. Only the YES and NO cases set a background, so
        // an undefined night mode keeps the theme's action bar color.
        int nightModeFlags = getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                actionBar.setBackgroundDrawable(nightBar);
                break;

            case Configuration.UI_MODE_NIGHT_NO:
                actionBar.setBackgroundDrawable(dayBar);
                break;
        }

        recyclerView = findViewById(R.id.bills_recyclerview);
        accountNameView = findViewById(R.id.category_bill_title);
        LinearLayout categoryLayout = findViewById(R.id.category_title_layout_bill);
        categoryView = findViewById(R.id.category_title_bill);
        Intent intent = getIntent();
        // Missing extras give -1 for the id and null for the two names. The names go straight into
        // the TextViews below.
        accountId = intent.getLongExtra("com.jalvitia.caculator.bills_list.extraid", -1);
        accountName = intent.getStringExtra("com.jalvitia.caculator.bills_list.extraname");
        categoryName = intent.getStringExtra("com.jalvitia.caculator.bills_list.categoryname");

        categoryView.setText(categoryName);
        priceView = findViewById(R.id.size);
        countView = findViewById(R.id.count);
        emptyView = findViewById(R.id.emptybills);
        accountNameView.setText(accountName);

        viewModel = new ViewModelProvider(this).get(HistoryViewModel.class);
        // Each observer is registered with this activity as lifecycle owner. It gets updates only
        // while the activity is started and is removed when the activity is destroyed.
        viewModel.billsLive.observe(this, new BillsListObserver(this, 0));
        viewModel.parentsLive.observe(this, new BillsActionModeCallback(this));
        viewModel.categoriesLive.observe(this, new BillsListObserver(this, 1));


        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with empty lists and gets this activity in all four of its host
        // fields before it is attached to the RecyclerView.
        adapter = new BillsAdapter();
        adapter.bills = new ArrayList();
        new ArrayList<>();
        new ArrayList<>();
        adapter.lineItems = new ArrayList<>();
        adapter.hostActivity = this;
        adapter.listActivity = this;
        adapter.mainActivity = this;
        adapter.editActivity = this;
        recyclerView.setAdapter(adapter);
        adapter.navigator = new BillsActionModeCallback(this);
        dialogHelper.billsObserver = new BillsListObserver(this, 2);
        dialogHelper.billsActionMode = new BillsActionModeCallback(this);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.bills_menu, menu);
        menu.findItem(R.id.paste_bill).setVisible(false);
        SharedPreferences sharedPreferences = getSharedPreferences("MySharedPrefBillCase", Context.MODE_PRIVATE);
        String num = "";
        // A missing BillCase reads as 1, so the label shows the current string unless a value
        // other than 1 was stored. For example, a stored 2 shows the opponent string.
        boolean cur = sharedPreferences.getInt("BillCase", 1) == 1;
        if (cur) {
            num = getString(R.string.current);
        } else {
            num = getString(R.string.opponent);
        }
        billCaseView = new TextView(this);
        billCaseView.setText(num);
        billCaseView.setTextColor(getResources().getColor(R.color.SaddleBrown));
        billCaseView.setPadding(5, 0, 5, 0);
        billCaseView.setTypeface(null, Typeface.BOLD_ITALIC);
        billCaseView.setTextSize(14);
        // This item has group 0, id 1 and order 1. The TextView serves as its action view in place
        // of a title, and the item is always shown in the bar.
        menu.add(0, 1, 1, R.string.cases).setActionView(billCaseView).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);


        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.recall_cat_bill) {
            // Every group whose summary accountId matches billId is inserted again. Its summary goes
            // in first, then each of its records in list order.
            for (HistoryState group : (List<HistoryState>) groups) {
                if (group.summary.accountId == accountId) {
                    viewModel.updateBill(group.summary);
                    for (BillRecord record : (ArrayList<BillRecord>) group.items) {
                        viewModel.updateChild(record);
                    }
                }
            }
        } else if (i == R.id.go_home_cat_bill) {
            // The checkifhome extra is set before MainActivity starts. finish then removes this
            // screen, so back from home does not return here.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("com.jalvitia.caculator.checkifhome", true);
            startActivity(intent);
            finish();
        } else if (i == R.id.calculator_item) {
            CalculatorState calculatorState = new CalculatorState(this, 3);
            calculatorState.apply();
        } else {
            // Ids not handled here return false, so the event is not consumed and normal
            // processing continues.
            return false;
        }
        return true;
    }
    @Override
    public final void onBackPressed()
    {

        // Back first clears the selection: every selected row gets an unselected copy saved, and
        // the screen is left only when no row was selected. With two selected rows, two copies are
        // saved and the activity stays open.
        boolean fired = false;
        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            Bill itemDetail = (Bill)iterator.next();
            Bill copy;
            if (itemDetail.selected) {
                // Copies the same fields as selectItem's copy but sets selected to false. The Bill
                // in items is not changed here.
                copy = new Bill(itemDetail.dateLabel, itemDetail.note);
                copy.billId = itemDetail.billId;
                copy.accountId = itemDetail.accountId;
                copy.selected = false;
                copy.category = itemDetail.category;
                copy.date = itemDetail.date;
                copy.isPaid = itemDetail.isPaid;
                copy.paidAmount = itemDetail.paidAmount;
                this.saveItem(copy);
                fired = true;
            }
        }

        if (!fired) {
            super.onBackPressed();
        }

    }
    public final void saveItem(Bill itemDetail)
    {
        // Each call starts its own thread, so the saves started by onBackPressed run with no
        // ordering between them.
        Thread thread = new Thread(new BillUiRunnable(this, itemDetail, 0));
        thread.start();
    }
    public final void selectItem(Bill itemDetail)
    {
        // Marks a row selected by saving a copy whose selected flag is true. Every other copied
        // field keeps the row's value.
        Bill copy = new Bill(itemDetail.dateLabel, itemDetail.note);
        copy.billId = itemDetail.billId;
        copy.accountId = itemDetail.accountId;
        copy.selected = true;
        copy.category = itemDetail.category;
        copy.date = itemDetail.date;
        copy.isPaid = itemDetail.isPaid;
        copy.paidAmount = itemDetail.paidAmount;
        this.saveItem(copy);
    }
    /**
     * Zeroes activity.selectedCount, adds one for each selected Bill and returns whether any was
     * found. Rows flagged true, false, true give selectedCount 2 and return true. An empty list
     * gives 0 and returns false.
     */
    public static boolean countSelected(BillsMainActivity activity) {
        boolean any = false;
        activity.selectedCount = 0;

        for(Iterator iterator = activity.items.iterator(); iterator.hasNext(); ) {
            Bill item = (Bill)iterator.next();
            if(item.selected) {
                ++activity.selectedCount;
                any = true;
            }
        }

        return any;
    }
}
