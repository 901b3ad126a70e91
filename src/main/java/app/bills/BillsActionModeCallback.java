/*
 * Drives the contextual action bar for selected bills in the bills screen and also observes the
 * per-category bill lists. onCreateActionMode starts the mode only while
 * BillsMainActivity.countSelected reports a selection. A menu click deletes the selected bills,
 * opens a name/date dialog filled from the first selected bill, or opens a two-pane dialog whose
 * bill rows hand off to BillsClickListener action 1. onDestroyActionMode saves an unselected copy
 * of each selected bill. onChanged shows the bills of the category that matches activity.accountId
 * with their totals, then starts or refreshes the action mode.
 */
package app.bills;

import android.view.Menu;

import androidx.appcompat.view.ActionMode;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history2.BillRecord;
import app.history2.HistoryState;
import app.ledger.ui.DialogActionClickListener;
import app.ledger.ui.InputDialogs;
import app.ledger.ui.ListSwitchListener;
import app.ledger.ui.NameInputClickListener;
import app.ledger.ui.ReportHolder;

import com.jalvitia.caculator.R;
import com.jalvitia.caculator.bills_list.BillsMainActivity;
import com.google.android.material.button.MaterialButton;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class BillsActionModeCallback implements ActionMode.Callback, Observer<List<CategoryBills>> {

    /**
     * Shared owner state: items, groups, records, pending, dialogHelper and actionMode are read
     * and replaced here and by the other listeners and observers.
     */
    public final BillsMainActivity activity;

    public BillsActionModeCallback(BillsMainActivity activity){
        this.activity=activity;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

        // False tells the framework the menu was not changed, so onCreateActionMode alone decides
        // which items are visible.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        if (item.getItemId() == R.id.delete) {

            // Only bills in activity.items count, which is the list onChanged last matched to
            // activity.accountId.
            for(Bill bill:activity.items){

                if(bill.selected) {

                    // One thread is started for each selected bill, and nothing orders these
                    // threads against each other.
                    new Thread(new BillUiRunnable(activity,bill,1)).start();
                }
            }

        } else if (item.getItemId() == R.id.edit) {
            // These defaults remain when no bill is selected: an empty name and date, and the
            // current time as the dialog's start date.
            String date = "";
            String name = "";
            Date startTime =  Calendar.getInstance().getTime();;

            // Any exception inside the loop is dropped, so values set before the failing step are
            // kept and the rest stay at their defaults.
            try {
                for (Bill bill : activity.items) {
                    if (bill.selected) {
                        name = bill.category;
                        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
                        date = dateFormat.format(bill.date);
                        SimpleDateFormat dat = new SimpleDateFormat("hh:mm a");
                        String time = dat.format(bill.date);
                        startTime = bill.date;
                        // The break means only the first selected bill, in list order, fills the
                        // dialog, even when more are selected.
                        break;
                    }
                }
            }catch (Exception ex) { }

            InputDialogs dialogs=activity.dialogHelper;

            AlertDialog.Builder builder = new AlertDialog.Builder(dialogs.context);
            builder.setCancelable(true);
            builder.create();
            View dialogView = LayoutInflater.from(dialogs.context).inflate(R.layout.bill_name_dialog, null);
            EditText nameInput = dialogView.findViewById(R.id.bill_name);
            // The label, the dialog, the selected text and the start date are stored on the shared
            // InputDialogs so that the listeners set below can read them later.
            dialogs.dateLabel = dialogView.findViewById(R.id.bill_date);
            Button saveButton = dialogView.findViewById(R.id.bill_save);
            Button cancelButton = dialogView.findViewById(R.id.bill_cancel);
            builder.setView(dialogView);
            dialogs.dialog = builder.create();
            dialogs.selectedText = date;
            dialogs.startDate = startTime;
            dialogs.dateLabel.setOnClickListener(new DialogActionClickListener(dialogs, 7));
            nameInput.setText(name);
            dialogs.dateLabel.setText(date);
            saveButton.setOnClickListener(new NameInputClickListener(dialogs, nameInput, saveButton, 2));
            cancelButton.setOnClickListener(new DialogActionClickListener(dialogs, 8));
            dialogs.dialog.getWindow().setSoftInputMode(32);
            dialogs.dialog.show();
            return true;

        }else if (item.getItemId() == R.id.report) {

            InputDialogs dialogs=activity.dialogHelper;
            // Raw lists: records holds what BillsListObserver stores for any type other than 0,
            // and pending holds the last list given to onChanged.
            List records = activity.records;
            List groups = activity.pending;

            AlertDialog.Builder builder = new AlertDialog.Builder(dialogs.context);
            builder.setCancelable(true);
            builder.create();
            View dialogView = LayoutInflater.from(dialogs.context).inflate(R.layout.move_bills_dialog, null);
            MaterialButton firstButton = dialogView.findViewById(R.id.case_current);
            MaterialButton secondButton = dialogView.findViewById(R.id.case_opponent);
            ImageButton backButton = dialogView.findViewById(R.id.list_back);
            RecyclerView categoryList = dialogView.findViewById(R.id.move_categories);
            RecyclerView billList = dialogView.findViewById(R.id.move_accounts);
            LinearLayout firstLayout = dialogView.findViewById(R.id.list_pane);
            LinearLayout secondLayout = dialogView.findViewById(R.id.case_pane);

            categoryList.setHasFixedSize(true);
            // Category buttons sit in a three-column grid (ItemAdapter type 0), and bill titles
            // sit in a single column (type 1). Both adapters start with empty lists.
            categoryList.setLayoutManager(new GridLayoutManager(dialogs.context, 3));
            ItemAdapter categoryAdapter = new ItemAdapter(0);
            categoryAdapter.items = new ArrayList<>();
            categoryList.setAdapter(categoryAdapter);

            billList.setHasFixedSize(true);
            billList.setLayoutManager(new LinearLayoutManager(dialogs.context));
            ItemAdapter billAdapter = new ItemAdapter(1);
            billAdapter.items = new ArrayList<>();
            billList.setAdapter(billAdapter);

            builder.setView(dialogView);
            dialogs.dialog = builder.create();

            // The two switch listeners get the same views and lists and differ only in their final
            // flag, 0 or 1.
            firstButton.setOnClickListener(new ListSwitchListener(dialogs, records, categoryAdapter, secondLayout, firstLayout, categoryList, billList, 0));
            secondButton.setOnClickListener(new ListSwitchListener(dialogs, records, categoryAdapter, secondLayout, firstLayout, categoryList, billList, 1));
            // BillsClickListener action 0 reads ReportLists to filter the groups by category and
            // swap the two lists. Action 1 reads ReportHolder.owner to reach this dialog.
            categoryAdapter.activity = new ReportLists(groups, billAdapter, categoryList, billList);
            billAdapter.activity = new ReportHolder(dialogs);
            backButton.setOnClickListener(new DialogActionListener(billList, categoryList, secondLayout, firstLayout));
            dialogs.dialog.getWindow().setSoftInputMode(32);
            dialogs.dialog.show();

        }
        return true;
    }


    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {

        // The report item is forced visible after inflation, so it shows whatever the menu
        // resource sets.
        mode.getMenuInflater().inflate(R.menu.recycler_view_menu, menu);
        MenuItem item=menu.findItem(R.id.report);
        item.setVisible(true);

        // Returning false here cancels the mode, so with nothing selected no action bar appears.
        return BillsMainActivity.countSelected(activity);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

        // Each selected bill is saved again as a copy with selected false and every other copied
        // field unchanged, which clears the selection when the mode closes.
        for(Bill bill:activity.items){
            if(bill.selected){

                Bill newBill = new Bill(bill.dateLabel,bill.note);

                newBill.billId=bill.billId;
                newBill.accountId=bill.accountId;
                newBill.selected=false;
                newBill.category=bill.category;
                newBill.date=bill.date;

                newBill.isPaid=bill.isPaid;
                newBill.paidAmount=bill.paidAmount;

                activity.saveItem(newBill);

            }
        }
        // Clearing the reference makes the next onChanged start a new mode.
        activity.actionMode=null;
    }

    @Override
    public void onChanged(List<CategoryBills> data) {


        // The full emitted list is kept before filtering, because the report dialog reads all
        // categories from pending.
        activity.pending=data;
        for(CategoryBills bills:data){

            // Only entries whose category itemId equals activity.accountId update the screen. When
            // no entry matches, the adapter, the totals and items stay as they were. When several
            // match, the last one wins.
            if(bills.category.itemId==activity.accountId){

                activity.adapter.bills=bills.bills;
                activity.adapter.notifyDataSetChanged();

                // price sums amount*rate over the records of every non-summary bill, and
                // summaryNumber sums paidAmount of summary bills. Example: records 2×3.5 and
                // 1×4 give 11; one summary of 5 leaves remain 6.
                double price=0;
                double summaryNumber=0;

                for(Bill bill:bills.bills){

                    if(bill.isPaid){
                        summaryNumber+=bill.paidAmount;
                    }else{
                        // A bill's records are found by matching its billId against the summary of
                        // each HistoryState in activity.groups, the list BillsListObserver type 0
                        // stores.
                        for(HistoryState holder:activity.groups){

                            if(bill.billId==holder.summary.billId){
                                for(BillRecord record:holder.items){
                                    price+=(record.amount*record.rate);
                                }
                            }
                        }
                    }
                }


                // Remain can be negative when the summaries exceed the record totals, for example
                // 5 − 8 gives −3.
                double remain=price-summaryNumber;

                // A zero value is replaced by an exact zero with scale 0. Other values have
                // trailing zeros stripped before being turned back into a double.
                BigDecimal total= BigDecimal.valueOf(price).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(price).stripTrailingZeros();;
                BigDecimal summary= BigDecimal.valueOf(summaryNumber).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(summaryNumber).stripTrailingZeros();;
                BigDecimal remainTotal= BigDecimal.valueOf(remain).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(remain).stripTrailingZeros();;

                // US NumberFormat adds grouping separators and keeps at most three fraction
                // digits: 1234.5678 shows as "1,234.568".
                activity.priceView.setText(NumberFormat.getInstance(Locale.US).format(total.doubleValue()));
                activity.countView.setText(NumberFormat.getInstance(Locale.US).format(summary.doubleValue()));
                activity.emptyView.setText(NumberFormat.getInstance(Locale.US).format(remainTotal.doubleValue()));
                // Replacing items makes later delete, edit and destroy passes work on the bills
                // shown now.
                activity.items=bills.bills;
            }
        }

        // When a mode exists but countSelected is false, it is started again.
        // startSupportActionMode then returns null, because onCreateActionMode returns false.
        if(activity.actionMode==null){
            activity.actionMode = activity.startSupportActionMode(activity.actionModeCallback);
        }else if(!BillsMainActivity.countSelected(activity)) {
            activity.actionMode = activity.startSupportActionMode(activity.actionModeCallback);
        }
        if(activity.actionMode!=null){

            MenuItem item = activity.actionMode.getMenu().findItem(R.id.edit);
            // Edit shows only for one selection or none, since the edit dialog uses a single bill.
            item.setVisible(activity.selectedCount <= 1);
        }

    }
}
