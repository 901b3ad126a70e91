/*
 * Shows the records of one bill, lets them be selected and cleared, and offers an add button and a
 * print action. onCreate reads the bill's id, name, date and category from the launching intent
 * and titles the bar with the current or opponent label. It then connects the HistoryViewModel's
 * billsLive and childrenLive streams and a HistoryAdapter to callbacks that are given this
 * activity. Selection lives in two lists: BillRecords in selectedItems and CashEntities in
 * selectedGroups. Pressing back while something is selected saves unselected copies instead of
 * leaving. Printing sums earlier bills of the same account from entryGroups into a previous
 * balance and sends it, the new balance and the bill's text fields to MainThermelPrinter.
 */
package com.jalvitia.caculator.history3;

import com.jalvitia.caculator.R;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitia.caculator.MainActivity;
import com.jalvitia.caculator.thermelprinter.MainThermelPrinter;

import androidx.activity.result.contract.ActivityResultContracts;

import app.history2.BillRecord;
import app.history2.HistoryState;
import app.history2.HistoryAdapter;
import app.history2.HistoryViewModel;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.app.AppCompatActivity;

import app.history.dialogs.ActivityTaskRunnable;
import app.history.dialogs.HistoryActionCallback;
import app.history.dialogs.HistoryObserver;
import app.history.dialogs.DialogButtonClickListener;

import app.ledger.ui.InputDialogs;

import app.bills.Bill;

import app.cash.CashEntity;

import callbacks.EntriesObserver;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;


import calculator.CalculatorState;
import android.content.res.Configuration;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

public class MainHistory3Activity extends AppCompatActivity {

    /**
     * Read as a list of HistoryState only by the print branch, which iterates it without a null
     * check. It must therefore be set before print is chosen.
     */
    public List entryGroups;
    /**
     * Compared with each group's Bill.billId when printing, to find the bill's own date and
     * account.
     */
    public long entryId;
    public String entryDate;
    public String category;
    public String entryName;
    public RecyclerView historyList;
    public HistoryAdapter adapter;
    public TextView totalView;
    public HistoryViewModel historyViewModel;
    public ImageView addButton;
    public TextView dateView;
    public TextView nameView;
    public ActionMode actionMode;
    public TextView categoryView;
    /**
     * BillRecords whose selected flag drives the back behavior. When printing, the first record
     * also supplies the idfork extra.
     */
    public ArrayList selectedItems = new ArrayList();
    /**
     * Taken from shared preferences in onCreate. It titles the bar only when the screen is not a
     * search.
     */
    public int billCase;
    /**
     * Taken from the intent, with default 1. It titles the bar only when the screen is a search.
     */
    public int billState;
    public List pendingItems = new ArrayList();
    public RelativeLayout selectionBar;
    public TextView summaryView;
    /**
     * CashEntities whose checked flag drives back handling when the selection bar is hidden.
     */
    public ArrayList selectedGroups = new ArrayList();
    public boolean isSearch;
    public String categoryName;
    public TextView categoryNameView;
    public final InputDialogs inputDialogs = new InputDialogs(this);
    public final HistoryActionCallback actionCallback = new HistoryActionCallback(this);

    public static final int defaultState = 0;

    public MainHistory3Activity() {
        new ArrayList();
        // Registering in the constructor happens before the activity is created, which the
        // Activity Result API requires. Results are delivered to a HistoryObserver.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HistoryObserver(this));
    }

    /**
     * For each record in selectedItems marked selected, saves a copy with the same label, amount,
     * rate, times and billCase but with selected cleared. Each copy goes through saveEntryAsync,
     * one thread per record.
     */
    public final void saveSelectedEntries() {
        Iterator iterator = this.selectedItems.iterator();

        while (iterator.hasNext()) {
            BillRecord record = (BillRecord) iterator.next();
            // Records that are not selected are skipped, so a list with none selected starts no
            // threads.
            if (record.selected) {
                // The id and billId are copied, so the copy carries the record's identity and
                // differs only in its flag.
                long start = record.id;
                long end = record.billId;
                String itemName = record.label;
                double quantity = record.amount;
                double value = record.rate;
                BillRecord historyEntry = new BillRecord();
                historyEntry.label = itemName;
                historyEntry.amount = quantity;
                historyEntry.rate = value;
                historyEntry.id = start;
                historyEntry.billId = end;
                historyEntry.selected = false;
                historyEntry.billCase = record.billCase;
                this.saveEntryAsync(historyEntry);
            }
        }

    }

    /**
     * For each selected CashEntity, builds a copy with the same amount, date, time, note and ids
     * but selected cleared, and passes it to updateCashDetail.
     */
    public final void saveSelectedGroups() {
        Iterator iterator = this.selectedGroups.iterator();

        while (iterator.hasNext()) {
            CashEntity cashEntity = (CashEntity) iterator.next();
            if (cashEntity.checked) {
                long start = cashEntity.cashId;
                long end = cashEntity.parentId;
                String category = cashEntity.details;
                CashEntity newEntry = new CashEntity(cashEntity.cash, cashEntity.date, cashEntity.time);
                newEntry.details = category;
                newEntry.cashId = start;
                newEntry.parentId = end;
                newEntry.checked = false;
                // Unlike record saves, this update is called directly on the calling thread rather
                // than on a new Thread.
                this.historyViewModel.updateCashDetail(newEntry);
            }
        }

    }

    /**
     * Starts one new thread per call, running ActivityTaskRunnable with this activity, the record
     * and 0, and returns immediately. Calls are not ordered against each other.
     */
    public final void saveEntryAsync(BillRecord record) {
        Thread thread = new Thread(new ActivityTaskRunnable(this, record, 0));
        thread.start();
    }

    @Override
    public final void onBackPressed() {
        // While the selection bar shows, only entry selection
        // decides the back behavior; otherwise only group selection does. The screen is left only
        // when the relevant list has nothing selected.
        if (this.selectionBar.getVisibility() == View.VISIBLE) {
            if (this.hasSelectedEntries()) {
                // Returning here keeps the screen open; the next back press leaves only once no
                // entry reads as selected.
                this.saveSelectedEntries();
                return;
            } else {
                super.onBackPressed();
                return;
            }
        }

        if (this.hasSelectedGroups()) {
            this.saveSelectedGroups();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_history3);

        ActionBar actionBar = getSupportActionBar();

        String text = getString(R.string.history3_title);

        Intent intent = getIntent();
        // False when the extra is missing, which selects the preference-based title.
        isSearch = intent.getBooleanExtra("com.jalvitia.caculator.mainhistory3activity.issearch", false);

        // The stored bill case goes both into the field and into a local used for the title. It
        // defaults to 1 when never stored.
        int savedBillCase = billCase = getSharedPreferences("MySharedPrefBillCase", Context.MODE_PRIVATE).getInt("BillCase", 1);

        if (!isSearch) {
            // The title is the history title, eight spaces, then the current label for 1 or the
            // opponent label for any other value.
            actionBar.setTitle(text + "        " + (savedBillCase == 1 ? getString(R.string.current) : getString(R.string.opponent)));
        }

        intent = getIntent();
        int intentBillState = billState = intent.getIntExtra("com.jalvitia.caculator.mainhistory3activity.billstate", 1);

        if (isSearch) {
            // In search mode the intent's bill state decides the label instead. Example: billstate
            // 2 shows the opponent label whatever the preference holds.
            actionBar.setTitle(text + "        " + (intentBillState == 1 ? getString(R.string.current) : getString(R.string.opponent)));
        }

        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#204AA2"));
        ColorDrawable darkDrawable = new ColorDrawable(Color.parseColor("#FF000000"));
        // Of uiMode only the night-mode bits count: night off selects the blue bar, night on the
        // black one, and other values change nothing.
        int uiMode = getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        if (uiMode != Configuration.UI_MODE_NIGHT_NO) {
            if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
                actionBar.setBackgroundDrawable(darkDrawable);
            }
        } else {
            actionBar.setBackgroundDrawable(colorDrawable);
        }

        historyList = this.findViewById(R.id.h3_list);
        totalView = this.findViewById(R.id.h3_total);
        addButton = this.findViewById(R.id.h3_add);
        nameView = this.findViewById(R.id.h3_name);
        dateView = this.findViewById(R.id.h3_date);

        TextView numberColumn = this.findViewById(R.id.h3_col_number);
        TextView labelColumn = this.findViewById(R.id.h3_col_label);
        TextView amountColumn = this.findViewById(R.id.h3_col_amount);
        TextView totalColumn = this.findViewById(R.id.h3_col_total);

        LinearLayout headerState = this.findViewById(R.id.h3_header_state);
        LinearLayout totalsState = this.findViewById(R.id.h3_totals_state);
        LinearLayout actions = this.findViewById(R.id.h3_actions);

        categoryView = this.findViewById(R.id.h3_category);
        categoryNameView = this.findViewById(R.id.h3_category_name);
        selectionBar = this.findViewById(R.id.h3_selection_bar);
        summaryView = this.findViewById(R.id.h3_summary);

        RelativeLayout inputOverlay = this.findViewById(R.id.h3_input_overlay);
        RelativeLayout noteLayout = this.findViewById(R.id.h3_note_layout);
        LinearLayout totals = this.findViewById(R.id.h3_totals);

        intent = this.getIntent();

        // -1 when the extra is absent. Then no group matches when printing, so the date stays at
        // the current time and the accountId at 0.
        entryId = intent.getLongExtra("com.jalvitia.caculator.extraid", -1L);
        entryName = intent.getStringExtra("com.jalvitia.caculator.extraname");

        Calendar calendar = Calendar.getInstance();
        calendar.get(1);
        calendar.get(2);
        calendar.get(5);
        calendar.get(14);

        entryDate = intent.getStringExtra("com.jalvitia.caculator.extradate");
        intent.getStringExtra("com.jalvitia.caculator.extratime");
        category = intent.getStringExtra("com.jalvitia.caculator.extracategory");
        categoryName = intent.getStringExtra("com.jalvitia.caculator.mainhistory3activity.categoryname");

        // Built with no arguments and filled by hand: empty records and items lists and this
        // activity. It is then shared by the childrenLive observer and the add button, and its
        // callback is set last.
        CalculatorState dialog = new CalculatorState();
        dialog.records = new ArrayList();
        dialog.items = new ArrayList();
        dialog.activity = this;

        // Extras that are absent reach these views as null.
        categoryView.setText(category);
        nameView.setText(entryName);
        dateView.setText(entryDate);
        categoryNameView.setText(categoryName);

        this.historyViewModel = (HistoryViewModel) new ViewModelProvider(this).get(HistoryViewModel.class);
        // billsLive has two observers here, a HistoryActionCallback and a HistoryObserver, and
        // both receive every change.
        historyViewModel.billsLive.observe(this, new HistoryActionCallback(this));
        historyViewModel.billsLive.observe(this, new HistoryObserver(this));
        // childrenLive updates go to an EntriesObserver that holds both this activity and the
        // dialog holder, built with 12.
        historyViewModel.childrenLive.observe(this, new EntriesObserver(this, dialog, 12));

        historyList.setHasFixedSize(true);
        historyList.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is configured partly before setAdapter and partly after: context and amount
        // are assigned just below, through the field.
        HistoryAdapter historyAdapter = new HistoryAdapter(1);
        historyAdapter.items = new ArrayList();
        historyAdapter.activity = this;
        historyAdapter.rate = this;
        historyAdapter.extra = this;
        this.adapter = historyAdapter;

        historyList.setAdapter(historyAdapter);

        HistoryAdapter currentAdapter = adapter;
        currentAdapter.context = new HistoryActionCallback(this);
        currentAdapter.amount = new HistoryObserver(this);

        // Clicks on the add button go to the shared dialog holder through a listener built with 0.
        addButton.setOnClickListener(new DialogButtonClickListener(dialog, 0));

        // Set after the listener and observer were given the dialog. Clicks and LiveData
        // deliveries only arrive after onCreate returns, so the callback is already in place for
        // them.
        dialog.callback = new HistoryActionCallback(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.history3_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Sent as the checkifhome extra and returned for handled items.
        boolean selected = true;

        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.h3_home:

                Intent home = new Intent(this, MainActivity.class);
                home.putExtra("com.jalvitia.caculator.checkifhome", selected);
                startActivity(home);
                finish();
                return true;

            case R.id.h3_print:
                // Takes the billId of the first record in selectedItems regardless of its
                // selected flag, or 0 when the list is empty, and sends it as the idfork extra.
                Iterator iterator = this.selectedItems.iterator();
                long firstId;
                if (iterator.hasNext()) {
                    firstId = ((BillRecord) iterator.next()).billId;
                } else {
                    firstId = 0L;
                }

                // The name and date are trimmed before sending. The total is sent as displayed,
                // commas included.
                String name = this.nameView.getText().toString().trim();
                String billDate = this.dateView.getText().toString().trim();
                String total = this.totalView.getText().toString();

                // If no group matches entryId, the cutoff date is now and the accountId is 0.
                Date currentDate = new Date();
                long currentSerial = 0L;

                // the last group matching this bill decides the date and accountId
                for (HistoryState state : (List<HistoryState>) this.entryGroups) {
                    Bill summary = state.summary;
                    if (summary.billId == this.entryId) {
                        currentDate = summary.date;
                        currentSerial = summary.accountId;
                    }
                }

                double itemsSum = 0.0D;
                double paidSum = 0.0D;

                // Previous balance sums only groups with the same accountId and a strictly earlier
                // date, so the bill itself and same-dated groups are excluded. Example: items 2×50
                // and 1×30 give 130, paid 100, difference 30.
                for (HistoryState historyState : (List<HistoryState>) this.entryGroups) {
                    Bill summary = historyState.summary;
                    if (summary.accountId == currentSerial && summary.date.before(currentDate)) {
                        paidSum += historyState.summary.paidAmount;
                        for (BillRecord record : (ArrayList<BillRecord>) historyState.items) {
                            // Each record adds amount times rate. Example: amount 2 and rate 50
                            // add 100.
                            itemsSum += record.amount * record.rate;
                        }
                    }
                }

                // A positive value means more was billed than paid on earlier bills of this
                // account.
                double difference = itemsSum - paidSum;
                BigDecimal previous = BigDecimal.valueOf(difference);

                BigDecimal prevBal;
                // Zero becomes a plain 0 with scale 0, and other values drop trailing zeros.
                // Example: 30 arrives as 30.0, is stripped to 3E+1, and formatAmount prints it as
                // "30".
                if (previous.signum() == 0) {
                    prevBal = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    prevBal = previous.stripTrailingZeros();
                }

                // Commas are removed so that a total shown by formatAmount, such as "1,250",
                // parses as 1250. An empty or non-numeric total makes Double.parseDouble throw
                // NumberFormatException.
                String totalText = this.totalView.getText().toString().trim().replace(",", "");

                // The new balance is this bill's total plus the previous difference. Example: a
                // total of 1,250 and a difference of 30 give 1280, sent as "1,280".
                BigDecimal balance = BigDecimal.valueOf(Double.parseDouble(totalText) + difference);

                BigDecimal newBal;
                if (balance.signum() == 0) {
                    newBal = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    newBal = balance.stripTrailingZeros();
                }

                Intent printIntent = new Intent(this, MainThermelPrinter.class);
                printIntent.putExtra("com.jalvitia.caculator.mainthermelprinter.name1", name);
                printIntent.putExtra("com.jalvitia.caculator.mainthermelprinter.date1", billDate);
                printIntent.putExtra("com.jalvitia.caculator.mainthermelprinter.total1", total);
                printIntent.putExtra("com.jalvitia.caculator.mainthermelprinter.idfork", firstId);
                printIntent.putExtra("com.jalvitia.caculator.mainthermelprinter.balance1", this.formatAmount(newBal));
                printIntent.putExtra("com.jalvitia.caculator.mainthermelprinter.prevbalance", this.formatAmount(prevBal));
                // The print extra is sent as the string "0", not a number.
                printIntent.putExtra("com.jalvitia.caculator.mainthermelprinter.print", "0");
                // The printer screen opens with a scene transition built from this activity.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
                Bundle optionsBundle = options.toBundle();
                startActivity(printIntent, optionsBundle);
                return true;

            case R.id.calculator_item:
                CalculatorState calculatorState = new CalculatorState(this, 3);
                calculatorState.apply();
                return true;
        }

        // Ids not handled above return false, so the framework's default handling runs.
        return false;
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results for request 200 are read as two entries in request order, and both must be
        // granted. An empty result array, as on a cancelled request, does nothing.
        int requestPermission = 200;

        if (requestCode == requestPermission) {

            if (grantResults.length > 0) {
                boolean permissionToRecord = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean permissionToWriteAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (permissionToRecord && permissionToWriteAccepted) {
                    Toast.makeText(this, "Permission Granted..", Toast.LENGTH_SHORT)
                            .show();

                } else {
                    Toast.makeText(this, "Permission Denied.", Toast.LENGTH_SHORT)
                            .show();

                    // A denial closes this screen.
                    this.finish();
                }
            }
        }
    }

    /**
     * Saves a copy of the entry with selected cleared, keeping its label, amount, rate, ids and
     * bill case. The passed record itself is not changed, and the save runs on a new thread.
     */
    public final void deselectEntry(BillRecord entry) {

        long start = entry.id;
        long end = entry.billId;
        String itemName = entry.label;
        double quantity = entry.amount;
        double value = entry.rate;
        BillRecord historyEntry = new BillRecord();
        historyEntry.label = itemName;
        historyEntry.amount = quantity;
        historyEntry.rate = value;

        historyEntry.id = start;
        historyEntry.billId = end;
        historyEntry.selected = false;
        historyEntry.billCase = entry.billCase;
        saveEntryAsync(historyEntry);
    }

    /**
     * The counterpart of deselectEntry: it builds the same copy with selected set to true and
     * saves it through saveEntryAsync.
     */
    public final void selectEntry(BillRecord entry) {
        long start = entry.id;
        long end = entry.billId;
        String itemName = entry.label;

        double quantity = entry.amount;
        double value = entry.rate;
        boolean isSelected = true;

        BillRecord historyEntry = new BillRecord();
        historyEntry.label = itemName;
        historyEntry.amount = quantity;
        historyEntry.rate = value;

        historyEntry.id = start;
        historyEntry.billId = end;
        historyEntry.selected = isSelected;
        historyEntry.billCase = entry.billCase;
        saveEntryAsync(historyEntry);
    }

    /**
     * Stops at the first checked group and returns true. It returns false when the list is empty
     * or none is checked, because hasNext is tested before each element is read.
     */
    public final boolean hasSelectedGroups() {

        Iterator iterator = this.selectedGroups.iterator();
        boolean selected = true;

        CashEntity cashEntity;
        do {
            if (!iterator.hasNext()) {

                selected = false;
                break;
            }

            cashEntity = (CashEntity) iterator.next();
        } while (!cashEntity.checked);

        return selected;
    }

    /**
     * Returns true at the first selected record and false for an empty list or when none is
     * selected.
     */
    public final boolean hasSelectedEntries() {
        Iterator iterator = this.selectedItems.iterator();

        BillRecord record;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            record = (BillRecord) iterator.next();
        } while (!record.selected);

        return true;
    }

    /**
     * Converts to double and formats with US grouping and a period as decimal mark.
     * NumberFormat.getInstance keeps at most three fraction digits, rounding half-even: 1280.5
     * becomes "1,280.5", 0.12345 becomes "0.123", and -30 becomes "-30".
     */
    public final String formatAmount(BigDecimal amount) {

        Locale USA = Locale.US;
        NumberFormat format = NumberFormat.getInstance(USA);

        double value = amount.doubleValue();
        return format.format(value);
    }
}
