/*
 * Drives the accounts screen of a category. open() stores one account with a bill, then walks from
 * the main screen through the category grid into this screen, building each activity from the
 * intent the previous one started. Rows, filtering and selection actions are then checked against
 * two sources: the adapter's count, and the view model's parentsLive list. Selection actions go
 * straight to the action mode callback and are settled before reading.
 */
package com.jalvitia.caculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bills.CategoryBills;
import app.category.ui.CategoryItem;
import app.history2.BillRecord;
import app.history2.HistoryObserver;

import com.jalvitia.caculator.bills_list.BillsMainActivity;
import com.jalvitia.caculator.category.CategoryPage;
import com.jalvitia.caculator.history2.History2MainActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The accounts of a category, opened from the category screen. */
@RunWith(RobolectricTestRunner.class)
public class History2MainActivityTest {
    @Rule
    public final DatabaseRule database = new DatabaseRule();

    private History2MainActivity activity;

    private void open() {
        // The account has to be stored before the main screen starts, so the first category has
        // something to list.
        MainActivityTest.addAccountWithBill();
        MainActivity main = MainActivityTest.start();
        main.findViewById(R.id.btnMsub).performClick();
        CategoryPage page = Robolectric.buildActivity(CategoryPage.class, shadowOf(main).getNextStartedActivity()).setup().get();
        MainActivityTest.settle();
        RecyclerView grid = MainActivityTest.laidOut(page.findViewById(R.id.edit_cat_recycler));
        grid.getChildAt(0).findViewById(R.id.button).performClick();
        activity = Robolectric.buildActivity(History2MainActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        MainActivityTest.settle();
    }

    private View row() {
        RecyclerView list = MainActivityTest.laidOut(activity.historyList);
        // Only the first row is read, since every test here has exactly one account.
        return list.getChildAt(0).findViewById(R.id.gradeItem);
    }

    private List<CategoryBills> accounts() {
        // parentsLive keeps every account, not just the ones the adapter shows. After a move the
        // account is still at index 0 while the adapter is empty.
        return (List<CategoryBills>) activity.historyViewModel.parentsLive.getValue();
    }

    private void actionItem(int id) {
        activity.actionModeCallback.onActionItemClicked(activity.actionMode, activity.actionMode.getMenu().findItem(id));
        MainActivityTest.settle();
    }

    @Test
    public void theCategorysAccountsAreListedSearchedAndOpened() {
        open();
        assertEquals(1, activity.adapter.getItemCount());
        // A new observer is made for each query. "zz" hides the account; the lowercase fragment
        // "al" finds it again.
        new HistoryObserver(activity, 0).onQueryTextChange("zz");
        assertEquals(0, activity.adapter.getItemCount());
        new HistoryObserver(activity, 0).onQueryTextChange("al");
        assertEquals(1, activity.adapter.getItemCount());

        row().performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillsMainActivity.class.getName(), started.getComponent().getClassName());
        // Extra 1 is the seeded account's id.
        assertEquals(1L, started.getLongExtra("com.jalvitia.caculator.bills_list.extraid", 0));
    }

    @Test
    public void anAccountWhosePaymentsCoverItsFractionalLinesShowsZero() {
        MainActivityTest.addAccountWithBill();
        BillRecord line = new BillRecord();
        line.billId = 1;
        line.amount = 1;
        line.rate = 0.7;
        // The line is written straight through the DAO and adds 1 × 0.7 = 0.7 to the seeded bill.
        HistoryDatabase.getInstance(RuntimeEnvironment.getApplication()).historyDao().childInsertion.insert(line);
        MainActivityTest.addLegacyPayment(6.7, "Jan 02, 2026", "10:00 AM");
        activity = Robolectric.buildActivity(History2MainActivity.class).setup().get();
        MainActivityTest.settle();
        RecyclerView list = MainActivityTest.laidOut(activity.historyList);
        // The seeded bill is 6, the figure other tests read for it. 6 + 0.7 matches the 6.7
        // payment, so the balance shows "0".
        assertEquals("0", ((TextView) list.getChildAt(0).findViewById(R.id.gradeValue)).getText().toString());
    }

    @Test
    public void aSelectedAccountIsRenamedAndThenDeleted() {
        open();
        assertTrue(row().performLongClick());
        MainActivityTest.settle();
        assertTrue(accounts().get(0).category.checked);

        // R.id.id_numpad1 opens the name dialog and R.id.id_numpad deletes, as the following steps
        // show.
        actionItem(R.id.id_numpad1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.name_input)).setText("Alia");
        dialog.findViewById(R.id.name_ok).performClick();
        MainActivityTest.settle();
        assertEquals("Alia", accounts().get(0).category.name);

        row().performLongClick();
        MainActivityTest.settle();
        actionItem(R.id.id_numpad);
        assertEquals(0, accounts().size());
    }

    @Test
    public void aSelectedAccountMovesToAnotherCategoryOfItsCase() {
        open();
        CategoryItem other = new CategoryItem();
        other.title = "Shops";
        other.billCase = 1;
        // A second category of case 1 gives the move dialog a target besides the current one.
        activity.historyViewModel.insertDetail(other);
        MainActivityTest.settle();
        row().performLongClick();
        MainActivityTest.settle();
        actionItem(R.id.menu_item_category);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView categories = MainActivityTest.laidOut(dialog.findViewById(0x7f0901f9));
        // Both case-1 categories are offered, and position 1 is the new one.
        assertEquals(2, categories.getChildCount());
        categories.getChildAt(1).findViewById(R.id.button).performClick();
        MainActivityTest.settle();
        // iconNumber now holds 3, the new category's id after the two seeded ones. The screen
        // lists only the first category's accounts, so the adapter is empty.
        assertEquals(3, accounts().get(0).category.iconNumber);
        assertEquals(0, activity.adapter.getItemCount());
    }
}
