/*
 * Drives the bills screen of one account from seeded database rows and the extras the screen
 * expects. The tests check clicks, selection, action-mode items, dialogs and menu items against
 * what the list and the database show afterwards. Most tests start with open, which seeds the
 * rows, starts the activity and lets pending work finish. The move test first seeds a category and
 * a second account.
 */
package com.jalvitia.caculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.bills.Bill;
import app.bills.CategoryBills;
import app.category.ui.CategoryItem;
import app.history2.HistoryDao;
import app.history2.ItemEntity;

import com.jalvitia.caculator.bills_list.BillsMainActivity;
import com.jalvitia.caculator.history3.MainHistory3Activity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The bills of one account, opened with the extras the accounts screen sends. */
@RunWith(RobolectricTestRunner.class)
public class BillsMainActivityTest {
    @Rule
    public final DatabaseRule database = new DatabaseRule();

    private BillsMainActivity activity;

    private void open() {
        MainActivityTest.addAccountWithBill();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillsMainActivity.class);
        intent.putExtra("com.jalvitia.caculator.bills_list.extraid", 1L);
        intent.putExtra("com.jalvitia.caculator.bills_list.extraname", "Ali");
        intent.putExtra("com.jalvitia.caculator.bills_list.categoryname", "General");
        activity = Robolectric.buildActivity(BillsMainActivity.class, intent).setup().get();
        MainActivityTest.settle();
    }

    private View row() {
        RecyclerView list = MainActivityTest.laidOut(activity.recyclerView);
        // The first row's R.id.layout view receives the clicks and long presses the tests send.
        return list.getChildAt(0).findViewById(R.id.layout);
    }

    /** The bills the screen shows. */
    private List<Bill> bills() {
        // The activity's own list, so checks see what the screen holds rather than the result of a
        // new query.
        return activity.items;
    }

    private void actionItem(int id) {
        // Calls the action-mode callback directly with the item found by id, as a tap would; a
        // selection must already have started actionMode.
        activity.actionModeCallback.onActionItemClicked(activity.actionMode, activity.actionMode.getMenu().findItem(id));
        MainActivityTest.settle();
    }

    @Test
    public void theAccountsBillsAndTotalsAreShownAndABillOpens() {
        open();
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("6", activity.priceView.getText().toString());
        assertEquals("0", activity.countView.getText().toString());
        assertEquals("6", activity.emptyView.getText().toString());
        row().performClick();
        // A plain click opens the bill, passing bill id 1 under extraid.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainHistory3Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(1L, started.getLongExtra("com.jalvitia.caculator.extraid", 0));
    }

    @Test
    public void aLongPressSelectsAndBackClearsTheSelection() {
        open();
        assertTrue(row().performLongClick());
        MainActivityTest.settle();
        assertTrue(bills().get(0).selected);
        // While a selection is active, back clears it and the screen stays open.
        activity.onBackPressed();
        MainActivityTest.settle();
        assertFalse(bills().get(0).selected);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theSelectedBillIsRenamedAndThenDeleted() {
        open();
        row().performLongClick();
        MainActivityTest.settle();
        actionItem(R.id.edit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(0x7f09014c)).setText("roof");
        dialog.findViewById(0x7f0902e5).performClick();
        MainActivityTest.settle();
        // The text typed in the dialog ends up in the bill's category field.
        assertEquals("roof", bills().get(0).category);

        row().performLongClick();
        MainActivityTest.settle();
        actionItem(R.id.delete);
        // The delete item removed the only bill, so the list is empty.
        assertEquals(0, bills().size());
    }

    @Test
    public void homeOpensTheMainScreenWithoutItsFirstStartCheck() {
        open();
        shadowOf(activity).clickMenuItem(R.id.go_home_cat_bill);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The checkifhome extra is set and the bills screen finishes, so back does not return to
        // it.
        assertTrue(started.getBooleanExtra("com.jalvitia.caculator.checkifhome", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSelectedBillMovesToAnotherAccountOfTheChosenCategory() {
        HistoryDao dao = HistoryDatabase.getInstance(RuntimeEnvironment.getApplication()).historyDao();
        CategoryItem category = new CategoryItem();
        category.title = "General";
        category.billCase = 1;
        // Seeded before open so the move dialog finds a General category. Bob is given id 2 and
        // the same billCase, so he is listed there and can be told apart from the opened account.
        dao.categoryInsertion.insert(category);
        ItemEntity bob = new ItemEntity("Bob");
        bob.itemId = 2;
        bob.billCase = 1;
        dao.itemInsertion.insert(bob);
        open();
        row().performLongClick();
        MainActivityTest.settle();
        actionItem(R.id.report);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(0x7f0902c7).performClick();
        RecyclerView categories = MainActivityTest.laidOut(dialog.findViewById(0x7f0900c1));
        categories.getChildAt(0).findViewById(R.id.button).performClick();
        RecyclerView accounts = MainActivityTest.laidOut(dialog.findViewById(0x7f090190));
        // Two accounts share the category: the opened one and Bob. The second row is picked.
        assertEquals(2, accounts.getChildCount());
        accounts.getChildAt(1).findViewById(R.id.title).performClick();
        MainActivityTest.settle();
        // The bill left Ali's list; it is Bob's now.
        assertEquals(0, bills().size());
        List<CategoryBills> owners = (List<CategoryBills>) activity.viewModel.parentsLive.getValue();
        for (CategoryBills owner : owners) {
            // The expected bill count per owner is 1 for itemId 2 and 0 for any other, and the
            // owner's name serves as the failure message.
            assertEquals(owner.category.name, owner.category.itemId == 2 ? 1 : 0, owner.bills.size());
        }
    }

    @Test
    public void aBillWithoutCategoryTextGetsOneFromItsEditButton() {
        open();
        Bill bill = new Bill("", "");
        bill.billId = 1;
        bill.accountId = 1;
        bill.category = "";
        // The date is copied because an update writes every column; without it the bill's date
        // would be cleared.
        bill.date = bills().get(0).date;
        activity.viewModel.updateBill(bill);
        MainActivityTest.settle();
        RecyclerView list = MainActivityTest.laidOut(activity.recyclerView);
        View edit = list.getChildAt(0).findViewById(R.id.edit);
        // An empty category makes the row show its edit button.
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit_item)).setText("roof");
        dialog.findViewById(R.id.save).performClick();
        MainActivityTest.settle();
        assertEquals("roof", bills().get(0).category);
    }

    @Test
    public void theCalculatorMenuItemOpensThePopupCalculator() {
        open();
        shadowOf(activity).clickMenuItem(R.id.calculator_item);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The popup's input field being present shows the calculator layout was inflated.
        assertTrue(dialog.findViewById(R.id.calc_input) != null);
    }
}
