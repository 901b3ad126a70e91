/*
 * Shows a list of cash entries for the id passed in the Intent and clears their checked marks on
 * back. onCreate attaches the adapter to the RecyclerView and observes billsLive from
 * HistoryViewModel through a LiveDataObserver. The menu offers home and calculator actions. Back
 * hands an unchecked copy of every checked entry in items to a CashEntryTask thread, and it lets
 * the screen close only when no entry is checked.
 */
package com.jalvitia.caculator.cash_details;

import app.callbacks.MultiTypeCallback;

import common.LiveDataObserver;

import app.cash.CashAdapter;
import app.cash.CashEntity;

import cash.CashEntryTask;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitia.caculator.MainActivity;
import com.jalvitia.caculator.R;

import app.history2.HistoryViewModel;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;

import java.util.ArrayList;
import java.util.Iterator;


import calculator.CalculatorState;

public class CashDetailsMainActivity extends AppCompatActivity {
    /**
     * Raw list whose elements onBackPressed casts to CashEntity.
     */
    public ArrayList items = new ArrayList();
    public Long cashId;
    public HistoryViewModel viewModel;
    public ActionMode actionMode;
    public final MultiTypeCallback actionModeCallback = new MultiTypeCallback(16, this);
    /**
     * Created with the activity itself when the activity is constructed, then attached to the
     * RecyclerView in onCreate.
     */
    public final CashAdapter adapter = new CashAdapter(this);
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_details);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.details_title));

        ColorDrawable dayBar = new ColorDrawable(Color.parseColor("#204AA2"));
        // The day color is used here in both day and night modes.
        actionBar.setBackgroundDrawable(dayBar);

        Intent intent = getIntent();
        // -1 when the launching Intent has no id extra.
        cashId = intent.getLongExtra("com.jalvitia.caculator.cash_details.extraid", -1);
        RecyclerView recyclerView = findViewById(R.id.cash_details_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        viewModel = new ViewModelProvider(this).get(HistoryViewModel.class);
        // The observer is tied to this activity's lifecycle and stops receiving updates once the
        // activity is destroyed.
        viewModel.billsLive.observe(this, new LiveDataObserver(16, this));


    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.detail_page, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.go_home_detail) {
            // Sets checkifhome before starting MainActivity, then finishes this screen.
            Intent intent = new Intent(CashDetailsMainActivity.this, MainActivity.class);
            intent.putExtra("com.jalvitia.caculator.checkifhome", true);
            startActivity(intent);
            finish();
        } else if (i == R.id.calculator_item) {
            CalculatorState calculatorState = new CalculatorState(this,3);
            calculatorState.apply();
        } else {
            // Ids not handled here are left to default processing.
            return false;
        }
        return true;
    }

    @Override
    public final void onBackPressed()
    {

        // Back stays on this screen while any entry is checked. Only a pass that finds no checked
        // entry calls the default back.
        boolean fired = false;
        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            CashEntity itemDetail = (CashEntity)iterator.next();
            CashEntity copy;
            if (itemDetail.checked) {
                // The copy carries amount, date, time, note, id and parentId, with checked set to
                // false. The list entry itself is left unchanged.
                copy = new CashEntity(itemDetail.cash, itemDetail.date, itemDetail.time);
                copy.details = itemDetail.details;
                copy.cashId = itemDetail.cashId;
                copy.parentId = itemDetail.parentId;
                copy.checked = false;
                // Each checked entry starts its own thread, so several saves may run in any order.
                new Thread(new CashEntryTask(this, copy, 1)).start();
                fired = true;
            }
        }

        if (!fired) {
            super.onBackPressed();
        }

    }
}
