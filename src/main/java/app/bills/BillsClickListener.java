/*
 * Handles several unrelated clicks through one listener: the action code picks the behaviour, and
 * view and item are cast to whatever that case expects. Action 0 filters the category groups into
 * the bill list of the report dialog. Action 1 copies each selected bill and its records into the
 * clicked category, then dismisses the dialog. Action 2 copies a record label into an input field
 * and empties the suggestion list. Action 3 opens the history screen for a searched bill, action 4
 * opens a mail app behind a click counter, and any other code shows a record through the storage
 * screen.
 */
package app.bills;

import android.app.ActivityOptions;
import android.content.SharedPreferences;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;


import com.jalvitia.caculator.bills_list.BillsMainActivity;
import com.jalvitia.caculator.history3.MainHistory3Activity;
import com.jalvitia.caculator.search.SearchData;
import com.jalvitia.caculator.settings.About;
import com.jalvitia.caculator.storage.MainActivityStorage;

import app.category.ui.CategoryItem;
import app.history2.BillRecord;
import app.history2.HistoryState;
import app.history2.ItemEntity;
import app.ledger.ui.InputDialogs;
import app.ledger.ui.ReportHolder;
import app.search.ui.BillsAdapter;

import database.DaoHolder;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public final class BillsClickListener implements View.OnClickListener {

    /**
     * The action code must match the types stored in view and item. A wrong pairing throws
     * ClassCastException in the chosen case.
     */
    public final int action;
    public final Object item;
    public final Object view;

    public BillsClickListener(Object view, int action, Object item){
        this.action=action;
        this.view=view;
        this.item=item;
    }
    @Override
    public final void onClick(View view) {

        switch (action){
            case 0: {
                // View must be an ItemAdapter whose activity is the ReportLists that
                // BillsActionModeCallback builds for the report dialog.
                ReportLists lists = (ReportLists) ((ItemAdapter) this.view).activity;
                CategoryItem category = (CategoryItem) this.item;

                ArrayList filtered = new ArrayList<>();
                for (CategoryBills bills : (List<CategoryBills>) lists.groups) {
                    // The group's ItemEntity iconNumber is compared with the clicked
                    // CategoryItem's categoryId. Groups without a match are left out, so the bill
                    // list can end up empty.
                    if (bills.category.iconNumber == category.categoryId) {
                        filtered.add(bills);
                    }
                }
                ItemAdapter billAdapter = lists.billAdapter;
                billAdapter.items = filtered;
                billAdapter.notifyDataSetChanged();
                // Hiding the category grid and showing the bill list switches the dialog to its
                // second pane inside the same view.
                lists.categoryList.setVisibility(View.GONE);
                lists.billList.setVisibility(View.VISIBLE);

                break;
            }

            case 1: {
                // The owning InputDialogs supplies the action-mode callback, and through it the
                // activity and the billCase chosen in the dialog.
                InputDialogs viewHolder = ((ReportHolder) ((ItemAdapter) this.view).activity).owner;
                CategoryBills category = (CategoryBills) this.item;

                BillsActionModeCallback callback = viewHolder.billsActionMode;
                long targetId = category.category.itemId;
                int billState = viewHolder.billCase;
                BillsMainActivity activity = callback.activity;

                // Copy every selected bill and its records into the chosen category
                for (HistoryState holder : activity.groups) {
                    Bill source = holder.summary;
                    if (source.selected) {
                        Bill bill = new Bill(source.dateLabel, source.note);
                        bill.billId = source.billId;
                        bill.category = source.category;
                        bill.selected = false;
                        // accountId carries the target category's itemId; action 3 matches accountId
                        // against ItemEntity.itemId. Bill and record ids are copied unchanged.
                        bill.accountId = targetId;
                        bill.date = source.date;
                        bill.paidAmount = source.paidAmount;
                        bill.isPaid = source.isPaid;
                        // The bill is updated first, then each of its records, and every record
                        // copy takes its billCase from the dialog rather than from the original
                        // record.
                        activity.viewModel.updateBill(bill);
                        for (BillRecord record : holder.items) {
                            BillRecord copy = new BillRecord();
                            copy.billCase = billState;
                            copy.label = record.label;
                            copy.selected = false;
                            copy.amount = record.amount;
                            copy.rate = record.rate;
                            copy.id = record.id;
                            copy.billId = record.billId;
                            activity.viewModel.updateChild(copy);
                        }
                    }
                }

                // The dismiss runs only after every update call has been made.
                viewHolder.dialog.dismiss();
                break;
            }

            case 2: {
                // The adapter's owner must be a DaoHolder whose daoField is an EditText and whose
                // itemAdapter is an ItemAdapter.
                DaoHolder holder = (DaoHolder) ((ItemAdapter) this.view).activity;
                BillRecord record = (BillRecord) this.item;
                ((EditText) holder.daoField).setText(record.label);

                ItemAdapter adapter = (ItemAdapter) holder.itemAdapter;
                // A new empty list with notifyDataSetChanged clears the suggestions after one is
                // picked.
                adapter.items = new ArrayList<>();
                adapter.notifyDataSetChanged();

                break;
            }
            // Resolves accountId to ItemEntity, then iconNumber to CategoryItem. A missing match
            // leaves 0 and empty strings in the extras.
            case 3: {

                // View is a BillsAdapter whose owner is another BillsAdapter, whose owner is the
                // SearchData activity.
                SearchData searchData = (SearchData) ((BillsAdapter) ((BillsAdapter) this.view).owner).owner;
                Bill dateBill = (Bill) this.item;

                int iconNum = 0;
                int billState = 0;

                String categoryName = "";
                String cat = "";
                // The first ItemEntity whose itemId equals the bill's accountId wins, and it
                // supplies the icon number, the billCase and the name.
                for (ItemEntity itemEntity : searchData.children) {
                    if (itemEntity.itemId == dateBill.accountId) {
                        iconNum = itemEntity.iconNumber;
                        billState = itemEntity.billCase;
                        cat = itemEntity.name;
                        break;
                    }
                }


                for (CategoryItem item : searchData.categoryItems) {
                    if (item.categoryId == iconNum) {
                        categoryName = item.title;
                        break;
                    }
                }

                String date = "";
                // The medium date style follows the device locale, so the "extradate" extra
                // differs between locales.
                DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

                date = dateFormat.format(dateBill.date);

                Intent intent = new Intent(searchData, MainHistory3Activity.class);
                intent.putExtra("com.jalvitia.caculator.extraid", dateBill.billId);
                intent.putExtra("com.jalvitia.caculator.extraname", cat);
                intent.putExtra("com.jalvitia.caculator.extradate", date);
                intent.putExtra("com.jalvitia.caculator.extracategory", dateBill.category);
                intent.putExtra("com.jalvitia.caculator.mainhistory3activity.categoryname", categoryName);
                intent.putExtra("com.jalvitia.caculator.mainhistory3activity.billstate", billState);
                intent.putExtra("com.jalvitia.caculator.mainhistory3activity.issearch", true);

                // SearchData serves both as the intent context and as the source of the
                // scene-transition options.
                Bundle options = ActivityOptions.makeSceneTransitionAnimation(searchData).toBundle();
                searchData.startActivity(intent, options);

                break;
            }
            case 4: {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SENDTO);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                intent.setData(Uri.parse("mailto:"));
                // A null result means no app handles mailto, and the toast below shows instead.
                if (intent.resolveActivity(((About) this.view).getPackageManager()) != null) {

                    SharedPreferences controller = (SharedPreferences) this.item;

                    // The mail app is only opened once the counter has reached 4
                    int check = controller.getInt("CheckFeedback", 1);
                    if (check == 4) {
                        ((About) this.view).startActivity(intent);

                    }
                    SharedPreferences.Editor editor = controller.edit();

                    // The counter goes 1→2→3→4 and then stays at 4, because any other value writes
                    // 4. From the default of 1, taps one to three only advance it, and the fourth
                    // tap and every later one opens the mail app.
                    if (check == 1) {
                        editor.putInt("CheckFeedback", 2);
                        editor.apply();
                    } else if (check == 2) {
                        editor.putInt("CheckFeedback", 3);
                        editor.apply();
                    } else {
                        editor.putInt("CheckFeedback", 4);
                        editor.apply();
                    }

                } else {
                    Toast toast = Toast.makeText(((About) this.view), "There is no application that support this action", Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
            }
            default: {

                // View is a BillsAdapter whose groups is a MainActivityStorage. A failed cast or a
                // failure in showRecord is caught and its message is shown as a toast.
                BillsAdapter viewQuantityHolder = (BillsAdapter) this.view;
                try {

                    BillRecord rec = (BillRecord) this.item;

                    ((MainActivityStorage) viewQuantityHolder.groups).showRecord(rec);

                } catch (Exception ex) {
                    Toast toast = Toast.makeText((MainActivityStorage) viewQuantityHolder.owner, ex.getMessage(), Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
            }
        }



    }
}
