/*
 * Opens the bill-lines screen with the extras the bills screen sends, for the bill that
 * addAccountWithBill seeds, and checks totals, adding, selecting, deleting, editing and printing
 * lines. Lines are read from the view model's live data, and totals from the header's text views.
 * Row views exist only after the list is laid out. Every click that writes to the database is
 * followed by settle, so the live data has updated before the assertions.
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

import app.history2.BillRecord;

import com.jalvitia.caculator.history3.MainHistory3Activity;
import com.jalvitia.caculator.thermelprinter.MainThermelPrinter;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The lines of one bill, opened with the extras the bills screen sends. */
@RunWith(RobolectricTestRunner.class)
public class MainHistory3ActivityTest {
    @Rule
    public final DatabaseRule database = new DatabaseRule();

    private MainHistory3Activity activity;

    private void open() {
        MainActivityTest.addAccountWithBill();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainHistory3Activity.class);
        // Id 1L matches the seeded bill. The name, date and category extras only feed the header.
        intent.putExtra("com.jalvitia.caculator.extraid", 1L);
        intent.putExtra("com.jalvitia.caculator.extraname", "Ali");
        intent.putExtra("com.jalvitia.caculator.extradate", "Jan 1, 1970");
        intent.putExtra("com.jalvitia.caculator.extracategory", "tiles");
        intent.putExtra("com.jalvitia.caculator.mainhistory3activity.categoryname", "General");
        activity = Robolectric.buildActivity(MainHistory3Activity.class, intent).setup().get();
        MainActivityTest.settle();
    }

    private View line(int position, int view) {
        // Laying out on every call means a row is found again after any change to the list.
        RecyclerView list = MainActivityTest.laidOut(activity.findViewById(R.id.h3_list));
        return list.getChildAt(position).findViewById(view);
    }

    private List<BillRecord> lines() {
        // The live data's last value is cast to a list of BillRecord. It is current only after
        // settle has let the posts through.
        return (List<BillRecord>) activity.historyViewModel.childrenLive.getValue();
    }

    private void addLine(String label, String amount, String rate) {
        activity.findViewById(R.id.h3_add).performClick();
        // The add button shows an AlertDialog, and getLatestAlertDialog returns it because it was
        // shown last.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.searchAccount)).setText(label);
        ((EditText) dialog.findViewById(R.id.newNumpadInput)).setText(amount);
        ((EditText) dialog.findViewById(R.id.saleRateInput)).setText(rate);
        // settle lets the insertion finish and the total update before the caller asserts.
        dialog.findViewById(R.id.addItemToProfitUp).performClick();
        MainActivityTest.settle();
    }

    @Test
    public void theBillsHeaderLinesAndTotalAreShownAndALineIsAdded() {
        open();
        assertEquals("Ali", activity.nameView.getText().toString());
        assertEquals("6", activity.totalView.getText().toString());
        // An empty amount is refused with the "Enter Values" toast and adds no line, as the size
        // check of 2 below confirms.
        addLine("nails", "", "1");
        assertEquals("Enter Values", ShadowToast.getTextOfLatestToast());
        addLine("nails", "2", "1.5");
        assertEquals(2, lines().size());
        // The seeded 2 x 3 = 6 plus the new 2 x 1.5 = 3 gives 9.
        assertEquals("9", activity.totalView.getText().toString());
    }

    @Test
    public void aLongPressSelectsALineWithoutOpeningTheEditorAndDeleteRemovesIt() {
        open();
        // Counts the dialogs shown so far, to prove below that the long press opened none.
        int dialogs = ShadowAlertDialog.getShownDialogs().size();
        // The long press is consumed, so no click follows it and undoes the selection.
        assertTrue(line(0, R.id.entryRateText).performLongClick());
        MainActivityTest.settle();
        assertTrue(lines().get(0).selected);
        assertEquals(dialogs, ShadowAlertDialog.getShownDialogs().size());
        // Calls the action mode's callback with its remove item directly, as a tap on that menu
        // item would.
        activity.actionCallback.onActionItemClicked(activity.actionMode, activity.actionMode.getMenu().findItem(R.id.remove));
        MainActivityTest.settle();
        assertEquals(0, lines().size());
    }

    @Test
    public void backClearsTheSelection() {
        open();
        line(0, R.id.entryRateText).performLongClick();
        MainActivityTest.settle();
        activity.onBackPressed();
        MainActivityTest.settle();
        // After back the line is no longer marked selected in the live data.
        assertFalse(lines().get(0).selected);
    }

    @Test
    public void printOpensTheReceiptWithTheBillsFigures() {
        open();
        // Clicks the menu item by its raw id; the started intent below shows that it leads to the
        // receipt screen.
        shadowOf(activity).clickMenuItem(0x7f090276);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainThermelPrinter.class.getName(), started.getComponent().getClassName());
        // The receipt gets the total as the string "6" and the bill id as a long extra.
        assertEquals("6", started.getStringExtra("com.jalvitia.caculator.mainthermelprinter.total1"));
        assertEquals(1L, started.getLongExtra("com.jalvitia.caculator.mainthermelprinter.idfork", 0));
    }

    @Test
    public void aLinesAmountIsEditedFromItsRow() {
        open();
        // A plain click, unlike the long press, opens the edit dialog with its amount field
        // visible.
        line(0, R.id.entryRateText).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText amount = dialog.findViewById(R.id.editAmountInput);
        assertEquals(View.VISIBLE, amount.getVisibility());
        amount.setText("5");
        dialog.findViewById(R.id.imageView).performClick();
        MainActivityTest.settle();
        assertEquals(5.0, lines().get(0).amount, 0);
        // Amount 5 times the unchanged rate 3 gives the new total 15.
        assertEquals("15", activity.totalView.getText().toString());
    }
}
