/*
 * Drives the ledger on the main screen under Robolectric: checkout and payment dialogs, bill cards
 * in the sliding panel, the category select dialog, and the conversion of payment rows in the
 * older layout. Seeded data is written through MainActivityTest before start(), so the activity
 * loads it on its first query. Results are read back from cashViewModel's LiveData lists:
 * billsOnlyLive for bills, childrenLive for lines, parentsLive for accounts. Every press, typing
 * step and click is settled first, so those lists hold the written values before a test asserts.
 */
package com.jalvitia.caculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bills.Bill;
import app.bills.CategoryBills;
import app.history2.BillRecord;

import com.jalvitia.caculator.category.CategoryPage;
import com.jalvitia.caculator.search.SearchData;
import com.jalvitia.caculator.settings.MainActivitySettings;
import com.jalvitia.caculator.storage.MainActivityStorage;
import com.jalvitia.caculator.thermelprinter.MainThermelPrinter;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The ledger on the main screen: pages become bills of accounts. */
@RunWith(RobolectricTestRunner.class)
public class LedgerTest {
    @Rule
    public final DatabaseRule database = new DatabaseRule();

    private MainActivity activity;

    private void press(int id) {
        activity.findViewById(id).performClick();
        MainActivityTest.settle();
    }

    private void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
        MainActivityTest.settle();
    }

    private void click(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        MainActivityTest.settle();
    }

    /** Enters a row of 2 x 3 on the current page. */
    private void enterRow() {
        // The inputs are set directly, skipping the keypad, so the stored row is worth 2 × 3 = 6.
        activity.primaryInput.setText("2");
        activity.secondaryInput.setText("3");
        press(R.id.btnNull);
    }

    private List<Bill> bills() {
        // The list holds bills of every account, paid ones included.
        return (List<Bill>) activity.cashViewModel.billsOnlyLive.getValue();
    }

    /** The paid bill (the last one, if several). */
    private Bill paidBill() {
        Bill paid = null;
        for (Bill bill : bills()) {
            if (bill.isPaid) {
                paid = bill;
            }
        }
        return paid;
    }

    private List<CategoryBills> accounts() {
        return (List<CategoryBills>) activity.cashViewModel.parentsLive.getValue();
    }

    @Test
    public void checkoutSavesThePageAsABillOfANewAccountWithItsPayment() {
        activity = MainActivityTest.start();
        enterRow();
        press(R.id.btnMr);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The checkout opens with the page total, 2 × 3 = 6, in the field with this id.
        assertEquals("6", ((TextView) dialog.findViewById(0x7f090399)).getText().toString());
        type(dialog, 0x7f0901b0, "4");
        // Typing 4 as paid leaves 6 − 4 = 2 in the next field.
        assertEquals("2", ((TextView) dialog.findViewById(0x7f0902a9)).getText().toString());
        type(dialog, 0x7f0901ae, "Ali");
        click(dialog, 0x7f0902da);

        assertEquals(1, accounts().size());
        assertEquals("Ali", accounts().get(0).category.name);
        List<BillRecord> lines = (List<BillRecord>) activity.cashViewModel.childrenLive.getValue();
        assertEquals(1, lines.size());
        // Amount times rate gives back the page's 6.
        assertEquals(6.0, lines.get(0).amount * lines.get(0).rate, 0);
        assertEquals(2, bills().size());
        double paid = 0;
        for (Bill bill : bills()) {
            paid += bill.paidAmount;
        }
        // The page's bill and the payment bill both exist; their paidAmount values add up to the 4
        // typed.
        assertEquals(4.0, paid, 0);
    }

    @Test
    public void checkoutNeedsANameAndAnEmptyPageOpensNoBill() {
        activity = MainActivityTest.start();
        enterRow();
        press(R.id.btnMr);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With the name field empty, saving is refused and nothing is written.
        click(dialog, 0x7f0902da);
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, bills().size());
    }

    @Test
    public void checkoutFiguresCountAPointAloneAsNothingPaid() {
        MainActivityTest.addAccountWithBill();
        activity = MainActivityTest.start();
        enterRow();
        press(R.id.btnMr);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A point alone counts as no payment, so the full 6 remains.
        type(dialog, 0x7f0901b0, ".");
        assertEquals("6", ((TextView) dialog.findViewById(0x7f0902a9)).getText().toString());
        // A new account owes the page; a known one its bill as well.
        type(dialog, 0x7f0901ae, "Bob");
        assertEquals("6", ((TextView) dialog.findViewById(0x7f0902a9)).getText().toString());
        type(dialog, 0x7f0901ae, "Ali");
        // The seeded account's bill of 6 is added to the page: 6 + 6 = 12.
        assertEquals("12", ((TextView) dialog.findViewById(0x7f0902a9)).getText().toString());
    }

    @Test
    public void aPaymentIsStoredAsAPaidBillOfAKnownAccount() {
        MainActivityTest.addAccountWithBill();
        activity = MainActivityTest.start();
        press(R.id.btnMPlusMinus);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A point alone in the amount counts as nothing typed, and saving it asks for a value.
        type(dialog, 0x7f0901af, ".");
        type(dialog, 0x7f0900ff, "Ali");
        AutoCompleteTextView account = dialog.findViewById(0x7f0900ff);
        ListView names = new ListView(activity);
        names.setAdapter(account.getAdapter());
        // The suggestion pick goes straight to the listener, through a ListView holding the
        // field's adapter, as a tap on the first suggestion would.
        account.getOnItemClickListener().onItemClick(names, null, 0, 0);
        click(dialog, 0x7f0902dd);
        assertEquals("Enter A Value", ShadowToast.getTextOfLatestToast());
        // Once the account is picked, the field with this id reads its balance of 6.
        assertEquals("6", ((TextView) dialog.findViewById(0x7f0902a2)).getText().toString());
        type(dialog, 0x7f0900ff, "Bob");
        type(dialog, 0x7f0901af, "5");
        click(dialog, 0x7f0902dd);
        // A name with no stored account is refused even when an amount is given.
        assertEquals("This customer not found", ShadowToast.getTextOfLatestToast());

        type(dialog, 0x7f0900ff, "Ali");
        click(dialog, 0x7f0902dd);
        Bill paid = paidBill();
        assertEquals(5.0, paid.paidAmount, 0);
        // accountId 1 is the seeded account.
        assertEquals(1, paid.accountId);
    }

    @Test
    public void theNavigationButtonsStartTheirScreens() {
        activity = MainActivityTest.start();
        int[] buttons = {R.id.num1, R.id.num3, R.id.num4, R.id.btnMsub, R.id.num2, R.id.fuel};
        String[] targets = {MainActivitySettings.class.getName(), SearchData.class.getName(),
                MainActivityStorage.class.getName(), CategoryPage.class.getName(), null, null};
        // The last two buttons start intents with no fixed class, so they are checked by action
        // instead.
        String[] actions = {null, null, null, null, Intent.ACTION_CHOOSER, Intent.ACTION_VIEW};
        for (int i = 0; i < buttons.length; i++) {
            press(buttons[i]);
            // getNextStartedActivity takes each intent off the queue, so each step reads the one
            // its own button started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (targets[i] != null) {
                assertEquals(targets[i], started.getComponent().getClassName());
            } else {
                assertEquals(actions[i], started.getAction());
            }
        }
    }

    /** Shows the bills of account Ali, stored by the test, in the panel and lays its list out. */
    private RecyclerView showAliInThePanel() {
        activity = MainActivityTest.start();
        // The name is set in two steps, ending on the full seeded name. The list is laid out only
        // after settling, so the account's bills are bound.
        activity.accountAutoComplete.setText("Al");
        activity.accountAutoComplete.setText("Ali");
        MainActivityTest.settle();
        RecyclerView list = MainActivityTest.laidOut(activity.recyclerView);
        return list;
    }

    @Test
    public void aBillCardSelectedByLongPressIsRenamedThenDeleted() {
        MainActivityTest.addAccountWithBill();
        RecyclerView list = showAliInThePanel();
        list.getChildAt(0).performLongClick();
        MainActivityTest.settle();
        assertEquals(1, activity.selectedItems.size());

        press(R.id.delete_item_button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The edit dialog opens with the bill's current category text.
        assertEquals("tiles", ((TextView) dialog.findViewById(0x7f09014c)).getText().toString());
        type(dialog, 0x7f09014c, "roof tiles");
        click(dialog, 0x7f0902e5);
        assertEquals("roof tiles", bills().get(0).category);

        // The list is laid out again before the second long press because the rename rebinds the
        // cards.
        MainActivityTest.laidOut(list);
        list.getChildAt(0).performLongClick();
        MainActivityTest.settle();
        press(R.id.undo_button);
        // With the card selected, undo_button removes the bill, leaving none.
        assertEquals(0, bills().size());
    }

    @Test
    public void theSelectDialogSavesThePageIntoTheAccountOfThePickedCategory() {
        activity = MainActivityTest.start();
        enterRow();
        press(R.id.btnParenthesis);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView grid = MainActivityTest.laidOut(dialog.findViewById(R.id.recycle_view));
        // The seeded category, then the cell that opens the category screen.
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(0).findViewById(R.id.button).performClick();
        MainActivityTest.settle();
        type(dialog, R.id.selection_category, "Ali");
        type(dialog, R.id.selection_amount, ".");
        // A point alone in the amount leaves the figure at the page's 6.
        assertEquals("6", ((TextView) dialog.findViewById(0x7f0904bd)).getText().toString());
        type(dialog, R.id.selection_amount, "1");
        // R.id.discount saves, and the page becomes the account's single line.
        click(dialog, R.id.discount);

        assertEquals("Ali", accounts().get(0).category.name);
        List<BillRecord> lines = (List<BillRecord>) activity.cashViewModel.childrenLive.getValue();
        assertEquals(1, lines.size());
    }

    /** Lets the panel's slide run its frames to the end. */
    private void slide() {
        // Runs 60 frames of 16 ms, close to a second of looper time. computeScroll is called each
        // frame so the panel's slide advances with the clock.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            activity.slidingPanel.computeScroll();
        }
    }

    @Test
    public void theTitleAndBackOpenAndCloseThePanel() {
        activity = MainActivityTest.start();
        press(R.id.text2);
        slide();
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, activity.slidingPanel.getPanelState());
        // Back while expanded collapses the panel instead of leaving the screen.
        activity.onBackPressed();
        slide();
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, activity.slidingPanel.getPanelState());
    }

    @Test
    public void printInTheCheckoutOpensTheReceiptWithThePageTotal() {
        activity = MainActivityTest.start();
        enterRow();
        press(R.id.btnMr);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        type(dialog, 0x7f0901ae, "Ali");
        click(dialog, 0x7f0902e3);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainThermelPrinter.class.getName(), started.getComponent().getClassName());
        assertEquals("Ali", started.getStringExtra("com.jalvitia.caculator.mainthermelprinter.name1"));
        // Both extras carry the typed name and the page's 6 as text.
        assertEquals("6", started.getStringExtra("com.jalvitia.caculator.mainthermelprinter.total1"));
    }

    @Test
    public void theReceiptOfASelectedBillOpensWithItsFigures() {
        MainActivityTest.addAccountWithBill();
        RecyclerView list = showAliInThePanel();
        list.getChildAt(0).performLongClick();
        MainActivityTest.settle();
        press(R.id.share_button);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainThermelPrinter.class.getName(), started.getComponent().getClassName());
        // idfork 1 is the seeded bill's id, and total1 is its 6 as text.
        assertEquals(1L, started.getLongExtra("com.jalvitia.caculator.mainthermelprinter.idfork", 0));
        assertEquals("6", started.getStringExtra("com.jalvitia.caculator.mainthermelprinter.total1"));
    }

    @Test
    public void legacyPaymentRowsBecomePaidBillsOnce() {
        MainActivityTest.addAccountWithBill();
        // The row is stored in the older layout before start, and starting the activity converts
        // it.
        MainActivityTest.addLegacyPayment();
        activity = MainActivityTest.start();
        Bill paid = paidBill();
        assertEquals(4.0, paid.paidAmount, 0);
        assertEquals(1, paid.accountId);
        // There are two bills: the seeded one and the single paid bill made from the row.
        assertEquals(2, bills().size());
    }

    @Test
    public void legacyPaymentsKeepTheirDayMonthYearDateOrTheirText() throws Exception {
        MainActivityTest.addAccountWithBill();
        MainActivityTest.addLegacyPayment(2.0, "15/12/2026", "10:30 \u0645");
        MainActivityTest.addLegacyPayment(1.0, "last spring", "noon");
        activity = MainActivityTest.start();
        assertEquals(3, bills().size());
        for (Bill bill : bills()) {
            if (bill.paidAmount == 2.0) {
                // The expected 22:30 keeps the day before the month and moves the stored time
                // twelve hours on.
                assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm").parse("15/12/2026 22:30"), bill.date);
            } else if (bill.paidAmount == 1.0) {
                // Text that does not read as a date becomes a date 1 ms after the epoch. The
                // original texts are kept in dateLabel and note.
                assertEquals(new Date(1L), bill.date);
                assertEquals("last spring", bill.dateLabel);
                assertEquals("noon", bill.note);
            }
        }
    }

    @Test
    public void aCostLineIsAddedToTheSelectedBillAndNeedsACost() {
        MainActivityTest.addAccountWithBill();
        RecyclerView list = showAliInThePanel();
        list.getChildAt(0).performLongClick();
        MainActivityTest.settle();
        press(R.id.move_button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        type(dialog, R.id.dialog_category, "glue");
        type(dialog, R.id.dialog_date, "2");
        click(dialog, R.id.submit_button);
        assertEquals("Enter A cost", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.dialog_amount, ".");
        // The toast is reset so the next assertion can only pass on a new toast.
        ShadowToast.reset();
        click(dialog, R.id.submit_button);
        assertEquals("Enter A cost", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.dialog_amount, "5");
        click(dialog, R.id.submit_button);
        List<BillRecord> lines = (List<BillRecord>) activity.cashViewModel.childrenLive.getValue();
        assertEquals(2, lines.size());
        // 16 fits the seeded 6 plus the new line's 2 × 5 = 10.
        assertEquals("16", activity.incomeTotalText.getText().toString());
    }

    @Test
    public void aBillCardExpandsToItsLinesWhichAreEditedAndDeleted() {
        MainActivityTest.addAccountWithBill();
        RecyclerView list = showAliInThePanel();
        View card = list.getChildAt(0);
        card.findViewById(R.id.date_card).performClick();
        MainActivityTest.settle();
        // The card is laid out and fetched again because expanding can replace its view.
        MainActivityTest.laidOut(list);
        card = list.getChildAt(0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.expand_layout).getVisibility());
        RecyclerView lines = MainActivityTest.laidOut(card.findViewById(R.id.itemsList));
        lines.getChildAt(0).findViewById(R.id.historyAmount).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The original amount is kept so it can be typed back after the refused point.
        String amount = ((TextView) dialog.findViewById(R.id.editAmount)).getText().toString();
        type(dialog, R.id.editAmount, ".");
        click(dialog, R.id.saveBtn);
        assertEquals("Enter A Value", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.editAmount, amount);
        type(dialog, R.id.editLabel, "floor tile");
        click(dialog, R.id.saveBtn);
        List<BillRecord> stored = (List<BillRecord>) activity.cashViewModel.childrenLive.getValue();
        assertEquals("floor tile", stored.get(0).label);

        MainActivityTest.laidOut(list);
        lines = MainActivityTest.laidOut(list.getChildAt(0).findViewById(R.id.itemsList));
        // toggleBtn removes the only line, so the income total reads 0.
        lines.getChildAt(0).findViewById(R.id.toggleBtn).performClick();
        MainActivityTest.settle();
        stored = (List<BillRecord>) activity.cashViewModel.childrenLive.getValue();
        assertEquals(0, stored.size());
        assertEquals("0", activity.incomeTotalText.getText().toString());
    }

    @Test
    public void aPaidBillsAmountAndDateAreEditedWithTheDatePicker() {
        MainActivityTest.addAccountWithBill();
        // A second, paid bill of 4 is stored for account 1, so the panel shows two cards.
        Bill payment = new Bill("", "");
        payment.billId = 2;
        payment.accountId = 1;
        payment.isPaid = true;
        payment.paidAmount = 4;
        payment.category = "Paid";
        payment.date = new Date(2000);
        HistoryDatabase.getInstance(RuntimeEnvironment.getApplication()).historyDao().billInsertion.insert(payment);
        RecyclerView list = showAliInThePanel();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The card is found by its total of 4 rather than by position.
            if (((TextView) list.getChildAt(i).findViewById(R.id.total)).getText().toString().equals("4")) {
                list.getChildAt(i).performLongClick();
            }
        }
        MainActivityTest.settle();
        press(R.id.delete_item_button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        type(dialog, 0x7f09014e, ".");
        click(dialog, 0x7f0902e5);
        assertEquals("Enter A Value", ShadowToast.getTextOfLatestToast());
        type(dialog, 0x7f09014e, "3.5");
        click(dialog, 0x7f09014d);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument of updateDate counts from zero.
        picker.updateDate(2026, 0, 2);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        MainActivityTest.settle();
        assertEquals("Jan 2, 2026", ((TextView) dialog.findViewById(0x7f09014d)).getText().toString());
        click(dialog, 0x7f0902e5);
        for (Bill bill : bills()) {
            if (bill.isPaid) {
                assertEquals(3.5, bill.paidAmount, 0);
                // Style 2 is DateFormat.MEDIUM, the same form the field displays.
                assertEquals("Jan 2, 2026", java.text.DateFormat.getDateInstance(2).format(bill.date));
            }
        }
    }
}
