/*
 * Lists stored bill records in a searchable view and, for one chosen record, shows four totals.
 * onCreate binds the views, gives the list an empty BillsAdapter whose owner and groups both point
 * back to this activity, observes the HistoryViewModel's childrenLive data and attaches a query
 * listener to the SearchView. showRecord takes one BillRecord, shows its label and rate, then sums
 * the amounts of records with the same label in plus and minus to show income, expenses and their
 * difference. plus and minus are read when showRecord runs, so they must already hold the current
 * records.
 */
package com.jalvitia.caculator.storage;

import callbacks.IndexedObserver;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitia.caculator.R;

import app.history2.BillRecord;
import app.history2.HistoryViewModel;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.search.ui.BillsAdapter;
import app.search.ui.SearchQueryListener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;


public class MainActivityStorage extends AppCompatActivity {
    public TextView distoTotal;
    public TextView plusTotal;
    public TextView minusTotal;
    public TextView balanceTotal;
    public TextView noItems;
    public SearchView searchView;
    /**
     * Summed as income by showRecord, counting only entries whose label equals the chosen record's
     * label; the field is final, so the list is filled in place, never replaced.
     */
    public final ArrayList<BillRecord> plus = new ArrayList<>();
    /**
     * Counterpart of plus, summed as expenses by showRecord.
     */
    public final ArrayList<BillRecord> minus = new ArrayList<>();
    public BillsAdapter historyAdapter;
    public HistoryViewModel historyViewModel;
    public RecyclerView recyclerView;
    public ArrayList<BillRecord> pastBills = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_storage);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.storage));

        Drawable colorDrawable = new ColorDrawable(Color.parseColor("#204AA2"));
        Drawable colorDrawableDark = new ColorDrawable(Color.parseColor("#FF000000"));

        // The night bits of uiMode pick the action bar color; UI_MODE_NIGHT_UNDEFINED matches
        // neither case and leaves the theme's own background.
        switch (getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active, we're using the light theme
                actionBar.setBackgroundDrawable(colorDrawable);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're using dark theme
                actionBar.setBackgroundDrawable(colorDrawableDark);
                break;
        }
        // recyclerView
        recyclerView = findViewById(R.id.recyclermain);
        distoTotal = findViewById(R.id.distoTotal);
        plusTotal = findViewById(R.id.plusTotal);
        minusTotal = findViewById(R.id.minusTotal);
        balanceTotal = findViewById(R.id.balanceTotal);
        searchView = findViewById(R.id.searchView);
        noItems = findViewById(R.id.noItems);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Adapter changes then re-layout only the rows, not the RecyclerView itself.
        recyclerView.setHasFixedSize(true);

        historyAdapter = new BillsAdapter(2);
        historyAdapter.items = new ArrayList<>();
        historyAdapter.owner = this;
        historyAdapter.groups = this;
        recyclerView.setAdapter(historyAdapter);

        // The provider is scoped to this activity, so the same HistoryViewModel comes back after a
        // configuration change.
        historyViewModel = (HistoryViewModel) new ViewModelProvider(this).get(HistoryViewModel.class);

        // Tied to this activity's lifecycle: updates arrive only while it is started and stop once
        // it is destroyed.
        historyViewModel.childrenLive.observe(this, new IndexedObserver(24, this));


        searchView.setOnQueryTextListener(new SearchQueryListener(this, 1));
    }

    /**
     * The keyboard is hidden first, but only when the input method is accepting text; the focused
     * view supplies the window token.
     */
    public final void showRecord(BillRecord billRecord){
        String name = billRecord.label;
        InputMethodManager imm = (InputMethodManager) MainActivityStorage.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(MainActivityStorage.this.getCurrentFocus()
                    .getWindowToken(), 0);
        }

        // Show the label of the selected record
        noItems.setText(name);

        // rate is displayed as it is, not summed with anything.
        double total = billRecord.rate;

        // valueOf goes through the double's shortest decimal string, so 2.5 stays 2.5; a zero is
        // swapped for a scale-0 zero instead of being stripped.
        BigDecimal bigDecimal1 = BigDecimal.valueOf(total);

        // Remove trailing zeros
        bigDecimal1 = bigDecimal1.signum() == 0 ?
                new BigDecimal(BigInteger.ZERO, 0) :
                bigDecimal1.stripTrailingZeros();

        // Convert the number to a string
        distoTotal.setText(java.text.NumberFormat.getInstance(Locale.US).format(bigDecimal1.doubleValue()));

        double expenses = 0.0;
        double income = 0.0;

        // Exact, case-sensitive label match; with no matching record income stays 0.0 and shows as
        // 0.
        for (BillRecord billRecord1: plus){
            String name_ = billRecord1.label;
            if(name_.equals(name)) {
                income += billRecord1.amount;
            }
        }

        BigDecimal bigDecimal = BigDecimal.valueOf(income);

        // Remove trailing zeros
        bigDecimal = bigDecimal.signum() == 0 ?
                new BigDecimal(BigInteger.ZERO, 0) :
                bigDecimal.stripTrailingZeros();

        // Convert the number to a string
        plusTotal.setText(java.text.NumberFormat.getInstance(Locale.US).format(bigDecimal.doubleValue()));

        for (BillRecord billRecord1: minus){
            String name_ = billRecord1.label;
            if(name_.equals(name)) {
                expenses += billRecord1.amount;
            }
        }

        BigDecimal bigDecimal2 = BigDecimal.valueOf(expenses);

        // Remove trailing zeros
        bigDecimal2 = bigDecimal2.signum() == 0 ?
                new BigDecimal(BigInteger.ZERO, 0) :
                bigDecimal2.stripTrailingZeros();

        // Convert the number to a string
        minusTotal.setText(java.text.NumberFormat.getInstance(Locale.US).format(bigDecimal2.doubleValue()));

        // Expenses minus income: with plus amounts 100 and 50 and one minus amount of 30, income
        // is 150, expenses 30 and the balance shows as -120.
        double balance = expenses - income;

        BigDecimal bigDecimal3 = BigDecimal.valueOf(balance);

        // Remove trailing zeros
        bigDecimal3 = bigDecimal3.signum() == 0 ?
                new BigDecimal(BigInteger.ZERO, 0) :
                bigDecimal3.stripTrailingZeros();

        // Convert the number to a string
        balanceTotal.setText(java.text.NumberFormat.getInstance(Locale.US).format(bigDecimal3.doubleValue()));
    }
}
