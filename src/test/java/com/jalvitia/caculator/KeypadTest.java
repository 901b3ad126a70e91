/*
 * Presses the main screen's keys one by one and reads the two inputs, the page's row list and the
 * totals. Which input receives a key depends on focus, so enterRow moves focus before each group.
 * The enter key, btnNull, stores a row only once both fields hold values. Other tests reach the
 * page's list through the first fragment, and the pop-up calculator through the latest dialog.
 */
package com.jalvitia.caculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pager.ItemViewHolder;
import app.pager.PageFragment;

import app.ads.HistoryEntry;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The calculator keypad of the main screen, pressed as a user presses it. */
@RunWith(RobolectricTestRunner.class)
public class KeypadTest {
    @Rule
    public final DatabaseRule database = new DatabaseRule();

    private MainActivity activity;

    /**
     * Each key is clicked and settled in turn, so it sees the field as the previous key left it.
     */
    private void press(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            MainActivityTest.settle();
        }
    }

    private String quantity() {
        return activity.primaryInput.getText().toString();
    }

    private String price() {
        return activity.secondaryInput.getText().toString();
    }

    /** Types a row of quantity and price and enters it. */
    private void enterRow(int[] quantityKeys, int[] priceKeys) {
        activity.primaryInput.requestFocus();
        press(quantityKeys);
        activity.secondaryInput.requestFocus();
        press(priceKeys);
        press(R.id.btnNull);
    }

    private List<HistoryEntry> rows() {
        // This is the activity's own list, not a copy taken from the adapter.
        return activity.pageEntries;
    }

    @Test
    public void digitKeysTypeIntoTheFocusedFieldWithSeparatorsAndNoLeadingZero() {
        activity = MainActivityTest.start();
        activity.primaryInput.requestFocus();
        // A zero key on an empty field gives "0", and a digit after it does not make "01".
        press(R.id.btnAssign, R.id.btnResult, R.id.btnRight);
        assertEquals("0", quantity());
        // The field is emptied by hand so the next keys start fresh.
        activity.primaryInput.setText("");
        press(R.id.btnRight, R.id.btnProfile, R.id.btnResult);
        // The comma grouping is put in by the field's formatting, not typed by a key.
        assertEquals("100,000", quantity());
        activity.secondaryInput.requestFocus();
        press(R.id.btnDecode, R.id.btnEncode, R.id.btnIncrease, R.id.btnEncode);
        // Four presses leave three characters, and the toast shows a second point was refused.
        assertEquals("3.6", price());
        assertEquals("only one point", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backspaceDropsTheLastCharacterAndLongPressEmptiesTheField() {
        activity = MainActivityTest.start();
        activity.primaryInput.requestFocus();
        press(R.id.btnDown, R.id.btnUp, R.id.btnTotal);
        press(R.id.btnDelete);
        // Three characters were typed and backspace removed the last one.
        assertEquals("78", quantity());
        activity.findViewById(R.id.btnDelete).performLongClick();
        assertEquals("", quantity());
    }

    @Test
    public void enterStoresARowAndShowsThePageTotals() {
        activity = MainActivityTest.start();
        // An empty quantity becomes 1 and nothing is stored yet.
        activity.secondaryInput.requestFocus();
        press(R.id.btnDecode, R.id.btnEncode, R.id.btnNegative);
        press(R.id.btnNull);
        assertEquals("1", quantity());
        assertEquals(0, rows().size());
        // With both fields filled, the second press stores the row and empties both inputs.
        press(R.id.btnNull);
        assertEquals(1, rows().size());
        assertEquals("", quantity());
        assertEquals("", price());
        enterRow(new int[]{R.id.btnLeft}, new int[]{R.id.btnParameter});
        assertEquals(2, rows().size());
        // Both totals fit sums over the rows. Quantities give 1 + 2 = 3, and quantity times price
        // gives 1 × 3.5 + 2 × 4 = 11.5.
        assertEquals("3", activity.primaryOutput.getText().toString());
        assertEquals("11.5", activity.secondaryOutput.getText().toString());
    }

    @Test
    public void thePageListsItsRowsAndDeletesTheSelectedOne() {
        activity = MainActivityTest.start();
        enterRow(new int[]{R.id.btnLeft}, new int[]{R.id.btnDecode});
        enterRow(new int[]{R.id.btnRight}, new int[]{R.id.btnParameter});
        PageFragment page = (PageFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = MainActivityTest.laidOut(page.recyclerView);
        assertEquals(2, list.getChildCount());
        // Row numbers count from one.
        assertEquals("2", ((TextView) list.getChildAt(1).findViewById(R.id.row_number)).getText().toString());

        // A long click on the amount label checks the row. The delete button then removes checked
        // rows.
        list.getChildAt(0).findViewById(R.id.row_amount_label).performLongClick();
        MainActivityTest.settle();
        assertTrue(rows().get(0).checked);
        page.deleteButton.performClick();
        MainActivityTest.settle();
        assertEquals(1, rows().size());
        // 4.0 was the second row's price, so the first row is the one removed.
        assertEquals(4.0, rows().get(0).numbersB, 0);

        // Tapping a row number marks it current; the next entered row replaces it.
        MainActivityTest.laidOut(list);
        list.getChildAt(0).findViewById(R.id.row_number).performClick();
        MainActivityTest.settle();
        assertTrue(rows().get(0).pointerCheck);
        enterRow(new int[]{R.id.btnNegative}, new int[]{R.id.btnIncrease});
        // Still one row: the new one took the marked row's place instead of being appended.
        assertEquals(1, rows().size());
        assertEquals(5.0, rows().get(0).numbersA, 0);
    }

    @Test
    public void aBlankRowIsAddedAndClearingThePageAsksFirst() {
        activity = MainActivityTest.start();
        press(R.id.btnMplus);
        assertEquals(1, rows().size());
        press(R.id.btnIntegral);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((Button) dialog.findViewById(0x7f0903d3)).performClick();
        MainActivityTest.settle();
        assertEquals(0, rows().size());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
    }

    private ItemViewHolder row(RecyclerView list, int position) {
        // Lays the list out before each lookup, because clicks here can rebind or replace row
        // views.
        return (ItemViewHolder) list.getChildViewHolder(MainActivityTest.laidOut(list).getChildAt(position));
    }

    @Test
    public void aRowWithoutALabelIsListedAndAPointAloneInItsInputsChangesNothing() {
        // The entry is stored before the activity starts, so the page loads it with no label set.
        HistoryDatabase.getInstance(RuntimeEnvironment.getApplication()).historyEntryDao().insertAdapter.insert(new HistoryEntry(2, 3));
        activity = MainActivityTest.start();
        PageFragment page = (PageFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = page.recyclerView;
        assertEquals(View.VISIBLE, row(list, 0).clearButton.getVisibility());

        row(list, 0).amountLabel.performClick();
        // Clicking the next label ends the edit of the previous input. A point alone is not taken
        // as a number, so the stored 2 and 3 stay.
        row(list, 0).amountInput.setText(".");
        row(list, 0).priceLabel.performClick();
        MainActivityTest.settle();
        row(list, 0).priceInput.setText(".");
        row(list, 0).totalLabel.performClick();
        MainActivityTest.settle();
        assertEquals(2.0, rows().get(0).numbersA, 0);
        assertEquals(3.0, rows().get(0).numbersB, 0);
    }

    @Test
    public void thePopupCalculatorAddsAndMultiplies() {
        activity = MainActivityTest.start();
        press(R.id.btnLn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int key : new int[]{R.id.calc_1, R.id.calc_2, R.id.calc_plus, R.id.calc_3, R.id.calc_times, R.id.calc_2, R.id.calc_equals}) {
            dialog.findViewById(key).performClick();
        }
        // No precedence is applied: 12 + 3 gives 15, then 15 × 2 gives 30.
        assertEquals("30", ((TextView) dialog.findViewById(R.id.calc_input)).getText().toString());

        // An operator on a fresh entry leaves no first operand, which counts as 0.
        dialog.findViewById(R.id.calc_clear).performClick();
        for (int key : new int[]{R.id.calc_plus, R.id.calc_6, R.id.calc_equals}) {
            dialog.findViewById(key).performClick();
        }
        assertEquals("6", ((TextView) dialog.findViewById(R.id.calc_input)).getText().toString());

        // A zero divisor keeps the first operand, and the divisor is corrected by typing.
        dialog.findViewById(R.id.calc_clear).performClick();
        for (int key : new int[]{R.id.calc_6, R.id.calc_divide, R.id.calc_0, R.id.calc_equals, R.id.calc_2, R.id.calc_equals}) {
            dialog.findViewById(key).performClick();
        }
        // 6 ÷ 0 is not carried out and 6 stays. The 2 typed next becomes the divisor, and 6 ÷ 2
        // gives 3.
        assertEquals("3", ((TextView) dialog.findViewById(R.id.calc_input)).getText().toString());
    }
}
