/*
 * Runs the history screen's contextual action mode and its data refresh in two modes, chosen by
 * whether activity.selectionBar is visible. Visible means single BillRecord entries and hidden
 * means CashEntity groups, and onCreateActionMode, onActionItemClicked, onDestroyActionMode and
 * onChanged all branch on that flag. Record inserts and entry deletes run through
 * ActivityTaskRunnable on a new thread, which posts the model call back to the UI thread.
 */
package app.history.dialogs;

import android.view.Menu;

import androidx.appcompat.view.ActionMode;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.lifecycle.Observer;

import com.jalvitia.caculator.R;
import com.jalvitia.caculator.history3.MainHistory3Activity;

import app.bills.DismissDialogListener;

import app.history2.BillRecord;
import app.history2.HistoryAdapter;
import app.history2.HistoryState;

import app.cash.CashEntity;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Action-mode callback for the history screen. It also receives the list of HistoryState updates
 * through onChanged().
 */
public final class HistoryActionCallback implements ActionMode.Callback, Observer {


    public final MainHistory3Activity activity;

    public HistoryActionCallback(MainHistory3Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows an edit dialog for one record with both inputs prefilled. editAmount leaves only the
     * amount input visible and editRate only the rate input; if both are true the rate block runs
     * last and wins, and with neither both inputs stay visible.
     */
    public void showEditDialog(BillRecord entry, boolean editAmount, boolean editRate) {
        MainHistory3Activity activity = this.activity;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setCancelable(true);

        View dialogView = LayoutInflater.from(activity)
                .inflate(R.layout.amount_card_edit, null);

        EditText amountInput = dialogView.findViewById(R.id.editAmountInput);
        EditText rateInput = dialogView.findViewById(R.id.editRateInput);

        long entryId = entry.id;

        double amountValue = entry.amount;
        // new BigDecimal(double) keeps the exact binary value. Zero becomes a plain scale-0 zero,
        // any other value loses its trailing zeros, and the result is turned back into a double
        // for formatting.
        BigDecimal amountDecimal = new BigDecimal(amountValue);

        if (amountDecimal.signum() == 0) {
            amountDecimal = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            amountDecimal = amountDecimal.stripTrailingZeros();
        }

        double rateValue = entry.rate;
        BigDecimal rateDecimal = new BigDecimal(rateValue);

        if (rateDecimal.signum() == 0) {
            rateDecimal = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            rateDecimal = rateDecimal.stripTrailingZeros();
        }

        String label = entry.label;

        // The US format uses a period as decimal point and commas for grouping, and by default
        // keeps at most three fraction digits, so 1234.5678 shows as 1,234.568 whatever the device
        // locale.
        String formattedAmount = NumberFormat.getInstance(Locale.US)
                .format(amountDecimal.doubleValue());

        String formattedRate = NumberFormat.getInstance(Locale.US)
                .format(rateDecimal.doubleValue());

        amountInput.setText(formattedAmount);
        rateInput.setText(formattedRate);

        if (editAmount) {
            amountInput.setVisibility(View.VISIBLE);
            rateInput.setVisibility(View.GONE);
        }

        if (editRate) {
            amountInput.setVisibility(View.GONE);
            rateInput.setVisibility(View.VISIBLE);
        }

        dialogBuilder.setView(dialogView);
        // The dialog is created first because both button listeners are given it, and it is shown
        // only once they are attached.
        AlertDialog dialog = dialogBuilder.create();

        Button saveButton = dialogView.findViewById(R.id.imageView);

        saveButton.setOnClickListener(new SaveEntryClickListener2(
                this,
                amountInput,
                rateInput,
                label,
                entryId,
                entry,
                dialog
        ));

        Button cancelButton = dialogView.findViewById(R.id.cancelButton);

        cancelButton.setOnClickListener(new DismissDialogListener(dialog, 2));

        dialog.show();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        MainHistory3Activity activity = this.activity;
        // Only the remove item acts; any other item is still reported as handled and does nothing.
        if (item.getItemId() != R.id.remove) {
            return true;
        }

        // 0 is View.VISIBLE. With the selection bar shown, each selected record is deleted on its
        // own thread; otherwise selected payments are deleted.
        if (activity.selectionBar.getVisibility() == 0) {
            for (BillRecord record : (List<BillRecord>) activity.selectedItems) {
                if (record.selected) {
                    // Kind 1 makes ActivityTaskRunnable post TaskRunnable kind 0, which calls
                    // historyViewModel.deleteChild for this record back on the UI thread.
                    ActivityTaskRunnable delete = new ActivityTaskRunnable(activity, record, 1);
                    Thread thread = new Thread(delete);
                    thread.start();
                }
            }

        } else for (CashEntity group : (List<CashEntity>) activity.selectedGroups) {
            if (group.checked) {
                activity.historyViewModel.deleteCashDetail(group);
            }
        }

        return true;
    }

    /**
     * Creates a record in the current group (billId = entryId). billCase comes from billState
     * while searching and from billCase otherwise. id is not set here.
     */
    public void addEntry(String label, Double amount, Double rate) {
        MainHistory3Activity activity = this.activity;

        int sequence = activity.isSearch
                ? activity.billState
                : activity.billCase;

        BillRecord entry = new BillRecord();
        entry.amount = amount;
        entry.rate = rate;
        entry.label = label;

        entry.billId = activity.entryId; // group id
        entry.billCase = sequence;

        // Kind 2 falls to the default branch of ActivityTaskRunnable, which posts TaskRunnable
        // kind 1 to insert the record with historyViewModel.insertChild on the UI thread.
        ActivityTaskRunnable task = new ActivityTaskRunnable(activity, entry, 2);
        Thread thread = new Thread(task);
        thread.start();
    }


    /**
     * Inflates menu_main but hides done and download_config. Per ActionMode.Callback, returning
     * false cancels the mode, so a mode opens only when hasSelectedEntries or hasSelectedGroups,
     * whichever matches the selection bar, returns true.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem group = menu.findItem(R.id.done);
        MenuItem item = menu.findItem(R.id.download_config);

        group.setVisible(false);
        item.setVisible(false);

        MainHistory3Activity activity = this.activity;
        if (activity.selectionBar.getVisibility() == 0) {
            return activity.hasSelectedEntries();
        }
        return activity.hasSelectedGroups();
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        MainHistory3Activity activity = this.activity;
        if (activity.selectionBar.getVisibility() == 0) {
            activity.saveSelectedEntries();
        } else {
            activity.saveSelectedGroups();
            return;
        }
    }

    /**
     * Receives the full list of groups, but only a group whose summary.billId equals
     * activity.entryId updates the screen. If several match, the last one wins; if none match, the
     * views keep their old values.
     */
    @Override
    public void onChanged(Object object) {
        List<HistoryState> entries = (List<HistoryState>) object;
        MainHistory3Activity activity = this.activity;
        activity.entryGroups = entries;

        for (HistoryState entry : entries) {
            if (entry.summary.billId == activity.entryId) {
                activity.selectedGroups = entry.selectedItems;

                double amountSum = 0.0;

                for (CashEntity item : (List<CashEntity>) entry.selectedItems) {
                    amountSum += item.cash;
                }

                HistoryAdapter adapter = activity.adapter;
                // The adapter's list and activity.selectedItems become the same list object, so
                // the selected flags that onActionItemClicked reads belong to the rows on screen.
                adapter.items = entry.items;
                adapter.notifyDataSetChanged();

                activity.selectedItems = entry.items;

                BigDecimal mainValue =
                        BigDecimal.valueOf(amountSum);
                String positive = activity.formatAmount(mainValue);

                double totalRate = 0.0;
                double total = 0.0;
                // For records (amount 2, rate 3) and (amount 1, rate 5), totalRate is 2*3 + 1*5 =
                // 11 and total is 3, shown in totalView and summaryView.
                for (BillRecord e2 : (List<BillRecord>) entry.items) {
                    totalRate += e2.amount * e2.rate;
                    total += e2.amount;
                }

                // BigDecimal.valueOf goes through Double.toString, so a sum of 0.1 stays 0.1. A
                // zero sum comes out as 0.0 and is replaced by a scale-0 zero before formatting.
                BigDecimal rateTotal =
                        BigDecimal.valueOf(totalRate);

                if (rateTotal.signum() == 0) {
                    rateTotal = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    rateTotal = rateTotal.stripTrailingZeros();
                }
                activity.totalView.setText(activity.formatAmount(rateTotal));

                BigDecimal amountTotal =
                        BigDecimal.valueOf(total);

                if (amountTotal.signum() == 0) {
                    amountTotal = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    amountTotal = amountTotal.stripTrailingZeros();
                }
                activity.summaryView.setText(activity.formatAmount(amountTotal));


                BigDecimal result = new BigDecimal(rateTotal.toPlainString()).subtract(new BigDecimal(mainValue.toPlainString()));

                activity.nameView.setText(activity.entryName);
            }
        }

        // Starts a new action mode when none exists, or when nothing in the list that is showing
        // is selected.
        if (activity.selectionBar.getVisibility() == View.VISIBLE) {
            // startSupportActionMode calls onCreateActionMode. When that returns false no mode
            // starts and actionMode is set to null, so a later change tries again.
            if (activity.actionMode == null) {
                activity.actionMode = activity.startSupportActionMode(activity.actionCallback);
            } else if (!activity.hasSelectedEntries()) {
                activity.actionMode = activity.startSupportActionMode(activity.actionCallback);
            }
        } else if (activity.actionMode == null){
            activity.actionMode = activity.startSupportActionMode(activity.actionCallback);
        } else if  (!activity.hasSelectedGroups()) {
            activity.actionMode = activity.startSupportActionMode(activity.actionCallback);
        }
    }
}
