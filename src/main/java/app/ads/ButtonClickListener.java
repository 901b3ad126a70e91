/*
 * Turns one button press on the main ledger-and-calculator screen into an action on MainActivity,
 * chosen by the integer action id fixed when the listener is built. Digit ids add characters to
 * whichever of the two number inputs has focus, and the confirm id turns the pair into a page
 * history entry. Other ids delete or deselect bills, open edit, payment and checkout dialogs on
 * the activity's shared InputDialogs controller, work out balances from the bill and history
 * lists, or start other screens with a scene transition. All state lives on the activity passed
 * in: each click reads and writes its fields directly, and the listener keeps nothing between
 * clicks.
 */
package app.ads;

import com.jalvitia.caculator.R;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.ItemAdapter;
import app.bills.Bill;
import app.bills.CategoryBills;
import app.category.ui.CategoryItem;
import app.concurrent.AdapterFactory;
import app.history2.BillRecord;
import app.ledger.ui.AccountSelectListener;
import app.ledger.ui.BalanceItemClickListener;
import app.ledger.ui.BalanceTextWatcher;
import app.ledger.ui.BalanceWatcher;
import app.ledger.ui.CategorySelectListener;
import app.ledger.ui.DialogActionClickListener;
import app.ledger.ui.DifferenceTextWatcher;
import app.ledger.ui.DropdownClickListener;
import app.ledger.ui.InputDialogs;
import app.ledger.ui.NameInputClickListener;
import app.ledger.ui.PrintReceiptListener;
import app.ledger.ui.ResetFormClickListener;
import app.ledger.ui.SaveCalculationClickListener;
import app.ledger.ui.SaveClickListener;
import app.ledger.ui.TotalTextWatcher;
import app.ledger.ui.TotalsItemClickListener;
import app.ledger.ui.TypeSwitchListener;
import calculator.CalculatorState;
import database.DaoHolder;

import com.jalvitia.caculator.MainActivity;
import com.jalvitia.caculator.category.CategoryPage;
import com.jalvitia.caculator.search.SearchData;
import com.jalvitia.caculator.settings.MainActivitySettings;
import com.jalvitia.caculator.storage.MainActivityStorage;
import com.jalvitia.caculator.thermelprinter.MainThermelPrinter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import android.content.Context;
import android.view.WindowManager;

/**
 * One instance is built per button with a fixed action id, and both fields are final, so a
 * listener never changes branch after construction.
 */
public final class ButtonClickListener implements View.OnClickListener {
    /**
     * The screen whose inputs, lists, adapters and dialog controller every branch reads and
     * changes.
     */
    public final MainActivity activity;
    /**
     * Selects the switch branch in onClick. Values 0 to 28 have their own cases, and any other
     * value, negative ones included, falls to the default branch, which types the digit 6.
     */
    public final int actionId;

    /**
     * Stores the arguments as they are, with no check on either, so a null activity only fails
     * when the first click reaches a branch.
     */
    public ButtonClickListener(MainActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    /**
     * Runs the branch for actionId and returns from it. The clicked view is never read, so one
     * instance can serve any view that shares its action.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Stays empty unless branch 4 finds exactly one selected bill, so the edit dialog opens
        // with a blank account name in every other case.
        String accountName = "";
        MainActivity owner = this.activity;
        switch (this.actionId) {
            // Unlisted ids type the digit 6 and use the same focus rule as the digit branches 24
            // to 28: the primary field if focused, else the secondary field if focused, else the
            // primary field as a fallback.
            default:
                if (owner.primaryInput.isFocused()) {
                    // The text built by AdapterFactory.beginInsertText from the field and the
                    // digit replaces the field's content, and AdapterFactory.moveCursor is then
                    // called on that same field.
                    owner.primaryInput.setText(AdapterFactory.beginInsertText(owner.primaryInput, new StringBuilder(), "6"));
                    AdapterFactory.moveCursor(owner.primaryInput);
                } else if (owner.secondaryInput.isFocused()) {
                    owner.secondaryInput.setText(AdapterFactory.beginInsertText(owner.secondaryInput, new StringBuilder(), "6"));
                    AdapterFactory.moveCursor(owner.secondaryInput);
                } else {
                    owner.primaryInput.setText(AdapterFactory.beginInsertText(owner.primaryInput, new StringBuilder(), "6"));
                    AdapterFactory.moveCursor(owner.primaryInput);
                }
                return;
            // Deletes each selected bill through cashViewModel. Both flags are set to true before
            // the deletes start, and the selection is only cleared once the loop ends.
            case 0:
                owner.billsDeleted = true;
                owner.isDialogShown = true;
                // The cast assumes selectedItems holds Bill objects only. The loop has to run
                // before clear() below, or no bill would be deleted.
                for (Bill selected : (ArrayList<Bill>) owner.selectedItems) {
                    owner.cashViewModel.deleteBill(selected);
                }
                owner.selectedLayout.setVisibility(View.GONE);
                owner.emptyStateLayout.setVisibility(View.VISIBLE);
                owner.selectedItems.clear();
                // Called after the clear so the list redraws with no selected rows left.
                owner.transactionAdapter.notifyDataSetChanged();
                return;
            // Edits the first selected bill, so at least one must be selected or get(0) throws. A
            // paid bill opens the payment dialog with its paid amount filled in. Any other bill
            // opens the name dialog with its category filled in.
            case 1: {
                Bill bill = (Bill) owner.selectedItems.get(0);
                Calendar.getInstance().getTime();
                double amount = bill.paidAmount;
                String category = bill.category;
                // Medium date style in the default locale. The same string fills the date label
                // and InputDialogs.selectedText, so the two start out equal.
                String dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(bill.date);
                new SimpleDateFormat("hh:mm a").format(bill.date);
                Date date = bill.date;
                // Paid bills go to the payment-amount layout with dialog action ids 11 and 12 and
                // name-input mode 4. The other path uses the name layout with ids 9 and 10 and
                // mode 3.
                if (bill.isPaid) {
                    InputDialogs input = owner.panelController;
                    AlertDialog.Builder builder = new AlertDialog.Builder(input.context);
                    builder.setCancelable(true);
                    builder.create();
                    View dialogView = LayoutInflater.from(input.context).inflate(R.layout.payment_bill_dialog, null);
                    EditText amountField = dialogView.findViewById(R.id.payment_amount);
                    // The date label, selected text and both dates are fields on the shared
                    // InputDialogs, so they are set on it before the listeners built with that
                    // controller are attached.
                    input.dateLabel = dialogView.findViewById(R.id.bill_date);
                    Button ok = dialogView.findViewById(R.id.bill_save);
                    Button cancel = dialogView.findViewById(R.id.bill_cancel);
                    builder.setView(dialogView);
                    input.dialog = builder.create();
                    input.selectedText = dateText;
                    // Start and end date both take the bill's date, so the dialog opens with a
                    // one-day span.
                    input.startDate = date;
                    input.endDate = date;
                    input.dateLabel.setOnClickListener(new DialogActionClickListener(input, 11));
                    BigDecimal target;
                    // A zero amount becomes a scale-0 zero so it shows as "0" and not "0.0". Other
                    // values lose their trailing zeros: 12.50 becomes 12.5, but 100.0 becomes
                    // 1E+2, whose scale is negative, so formatDecimal receives that form.
                    BigDecimal amountDecimal = BigDecimal.valueOf(amount);
                    if (amountDecimal.signum() == 0) {
                        target = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        target = amountDecimal.stripTrailingZeros();
                    }
                    amountField.setText(InputDialogs.formatDecimal(target));
                    input.dateLabel.setText(dateText);
                    ok.setOnClickListener(new NameInputClickListener(input, amountField, ok, 4));
                    cancel.setOnClickListener(new DialogActionClickListener(input, 12));
                    // ADJUST_PAN pans the dialog window so the focused field stays visible above
                    // the soft keyboard instead of resizing the window.
                    input.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    input.dialog.show();
                    return;
                }
                // Unpaid bill path, built the same way as the paid one but with the bill-name
                // layout.
                InputDialogs input = owner.panelController;
                AlertDialog.Builder builder = new AlertDialog.Builder(input.context);
                builder.setCancelable(true);
                builder.create();
                View dialogView = LayoutInflater.from(input.context).inflate(R.layout.bill_name_dialog, null);
                EditText nameField = dialogView.findViewById(R.id.bill_name);
                input.dateLabel = dialogView.findViewById(R.id.bill_date);
                Button ok2 = dialogView.findViewById(R.id.bill_save);
                Button cancel = dialogView.findViewById(R.id.bill_cancel);
                builder.setView(dialogView);
                input.dialog = builder.create();
                input.selectedText = dateText;
                input.startDate = date;
                input.endDate = date;
                input.dateLabel.setOnClickListener(new DialogActionClickListener(input, 9));
                // The name field starts with the bill's category string, and the user edits it
                // from there.
                nameField.setText(category);
                input.dateLabel.setText(dateText);
                ok2.setOnClickListener(new NameInputClickListener(input, nameField, ok2, 3));
                cancel.setOnClickListener(new DialogActionClickListener(input, 10));
                input.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                input.dialog.show();
                return;
            }
            // Drops the current selection without deleting anything. The end state of the list is
            // the same as after branch 0, but neither the deleted flag nor the dialog flag is set.
            case 2:
                owner.selectedItems.clear();
                owner.transactionAdapter.notifyDataSetChanged();
                owner.selectedLayout.setVisibility(View.GONE);
                owner.emptyStateLayout.setVisibility(View.VISIBLE);
                return;
            // Builds the print screen's extras for the first selected bill: the previous balance,
            // this bill's own total and the running balance after it. Like branch 1, it needs at
            // least one selected bill.
            case 3: {
                Bill pendingBill = (Bill) owner.selectedItems.get(0);
                Date billDate = pendingBill.date;
                long pendingId = pendingBill.billId;
                // The previous balance counts only bills with the same accountId dated strictly
                // before this bill, so the bill itself and any bill with an identical timestamp
                // are left out. For each earlier non-summary bill, amount times rate is added over
                // every history record whose billId equals its billId. Each earlier summary bill
                // adds its paidAmount to the amount subtracted.
                long comparisonKey = pendingBill.accountId;
                String dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(billDate);
                // The printed name comes from the account field's current text, not from the bill,
                // so the receipt shows whatever account is typed on screen.
                String nameText = owner.accountAutoComplete.getText().toString();
                // subtotalAmount1 builds up what was paid on earlier summary bills, and
                // subtotalAmount2 builds up what was charged on earlier itemised bills.
                double subtotalAmount1 = 0.0d;
                double subtotalAmount2 = 0.0d;
                // Balance carried over from earlier bills of the same account
                for (Bill cashData : (List<Bill>) owner.itemList) {
                    if (cashData.date.before(billDate) && cashData.accountId == comparisonKey) {
                        if (!cashData.isPaid) {
                            for (BillRecord billrecord : (List<BillRecord>) owner.historyList) {
                                if (billrecord.billId == cashData.billId) {
                                    subtotalAmount2 = billrecord.amount * billrecord.rate + subtotalAmount2;
                                }
                            }
                        } else {
                            subtotalAmount1 += cashData.paidAmount;
                        }
                    }
                }
                // Example: an earlier unpaid bill with records 2 × 50 and 1 × 30 gives 130. An
                // earlier paid bill of 40 adds 40 to the subtracted sum. The previous balance is
                // therefore 90.
                double prevBalance = subtotalAmount2 - subtotalAmount1;
                double currentTotal = 0.0d;
                // This bill's own total sums amount times rate over its history records only. A
                // bill with no records gives 0.
                for (BillRecord billrecord : (List<BillRecord>) owner.historyList) {
                    if (billrecord.billId == pendingId) {
                        currentTotal = billrecord.amount * billrecord.rate + currentTotal;
                    }
                }
                // The new balance is the previous balance plus this bill. With the example above
                // and a bill total of 25, the result is 115.
                double newBalance = prevBalance + currentTotal - 0.0d;
                // Both balances go through the same zero and trailing-zero normalisation as
                // elsewhere, so 0.0 prints as 0 and 115.0 becomes 115.
                BigDecimal formattedBalance1 = BigDecimal.valueOf(prevBalance);
                if (formattedBalance1.signum() == 0) {
                    formattedBalance1 = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    formattedBalance1 = formattedBalance1.stripTrailingZeros();
                }
                BigDecimal formattedBalance2 = BigDecimal.valueOf(newBalance);
                if (formattedBalance2.signum() == 0) {
                    formattedBalance2 = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    formattedBalance2 = formattedBalance2.stripTrailingZeros();
                }
                // The bill total is passed to formatNumber without that normalisation, so a total
                // of 25.0 keeps its scale of 1.
                BigDecimal formattedTotal = BigDecimal.valueOf(currentTotal);
                Intent intent = new Intent(owner, MainThermelPrinter.class);
                intent.putExtra("com.jalvitia.caculator.mainthermelprinter.name1", nameText);
                intent.putExtra("com.jalvitia.caculator.mainthermelprinter.date1", dateText);
                // The print flag is the string "0" and isfrommain is false. These set the
                // receiving activity apart from launches made from other places.
                intent.putExtra("com.jalvitia.caculator.mainthermelprinter.print", "0");
                intent.putExtra("com.jalvitia.caculator.mainthermelprinter.total1", owner.formatNumber(formattedTotal));
                intent.putExtra("com.jalvitia.caculator.mainthermelprinter.balance1", owner.formatNumber(formattedBalance2));
                intent.putExtra("com.jalvitia.caculator.mainthermelprinter.page", owner.currentPage);
                intent.putExtra("com.jalvitia.caculator.mainthermelprinter.isfrommain", false);
                intent.putExtra("com.jalvitia.caculator.mainthermelprinter.prevbalance", owner.formatNumber(formattedBalance1));
                // Passes the bill id so the printer screen receives the exact bill, alongside the
                // already formatted figures.
                intent.putExtra("com.jalvitia.caculator.mainthermelprinter.idfork", pendingId);
                // The scene-transition bundle animates the switch to the new activity. The same
                // options are used for the settings, search, storage and category screens.
                owner.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(owner).toBundle());
                return;
            }
            // Opens the edit dialog. With exactly one selected bill it fills in the activity's
            // selected account name and that bill's category. With none or several, both stay
            // blank.
            case 4: {
                String category;
                if (owner.selectedItems.size() == 1) {
                    accountName = owner.selectedName;
                    category = ((Bill) owner.selectedItems.get(0)).category;
                } else {
                    category = "";
                }
                // The income checkbox decides which record list the dialog edits: incomeRecords
                // when checked, expenseRecords otherwise.
                if (owner.incomeCheckBox.isChecked()) {
                    owner.panelController.showEditDialog(accountName, category, owner.incomeRecords);
                } else {
                    owner.panelController.showEditDialog(accountName, category, owner.expenseRecords);
                }
                return;
            }
            // Switches the screen to income. It sets the checkboxes, resets both readiness flags,
            // selects the first income category, reloads the spinners for page 1, and then
            // recomputes the totals for the selected account.
            case 5:
                owner.incomeCheckBox.setChecked(true);
                owner.expenseCheckBox.setChecked(false);
                owner.isReady = false;
                owner.accountFilterArmed = false;
                // With no income categories, selectedCategoryId keeps its earlier value, and the
                // account match below uses that value.
                if (!owner.incomeCategories.isEmpty()) {
                    owner.selectedCategoryId = ((CategoryItem) owner.incomeCategories.get(0)).categoryId;
                }
                // loadCategories runs before the totals are recomputed, so the spinners reflect
                // page 1 first.
                owner.loadCategories(1);
                // dismissDropDown follows setText so the suggestion list that the new text filters
                // is not left open.
                owner.accountAutoComplete.setText(owner.selectedName);
                owner.accountAutoComplete.dismissDropDown();
                if (!owner.incomeAccounts.isEmpty()) {
                    double balance = 0.0d;
                    double subtotalAmount1 = 0.0d;
                    // An account matches when its category name equals selectedName and its
                    // category's iconNumber equals selectedCategoryId. If several match, the last
                    // one's bills end up in the adapter, but the sums cover all of them.
                    for (CategoryBills billItems : (ArrayList<CategoryBills>) owner.incomeAccounts) {
                        if (billItems.category.name.equals(owner.selectedName) && billItems.category.iconNumber == owner.selectedCategoryId) {
                            owner.transactionAdapter.setRecords(billItems.bills);
                            owner.transactionAdapter.setDisplayMode(1);
                            for (Bill bills : (ArrayList<Bill>) billItems.bills) {
                                // Here every bill's paidAmount is added, whatever its isPaid flag.
                                // Branch 3 instead adds paid amounts only for paid bills.
                                subtotalAmount1 += bills.paidAmount;
                                for (BillRecord historyRecord : (List<BillRecord>) owner.historyList) {
                                    if (historyRecord.billId == bills.billId) {
                                        balance += historyRecord.amount * historyRecord.rate;
                                    }
                                }
                            }
                        }
                    }
                    // Example: records 3 × 20 and 1 × 15 give a charged total of 75. Bills with 25
                    // paid give a difference of 50.
                    double subtotalAmount = balance - subtotalAmount1;
                    BigDecimal balanceDecimal = BigDecimal.valueOf(balance);
                    if (balanceDecimal.signum() == 0) {
                        balanceDecimal = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        balanceDecimal = balanceDecimal.stripTrailingZeros();
                    }
                    BigDecimal subtotalDecimal = BigDecimal.valueOf(subtotalAmount1);
                    if (subtotalDecimal.signum() == 0) {
                        subtotalDecimal = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        subtotalDecimal = subtotalDecimal.stripTrailingZeros();
                    }
                    BigDecimal differenceDecimal = BigDecimal.valueOf(subtotalAmount);
                    if (differenceDecimal.signum() == 0) {
                        differenceDecimal = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        differenceDecimal = differenceDecimal.stripTrailingZeros();
                    }
                    // The three labels show the charged total, the paid sum and their difference,
                    // in that order. When no account matches, all three show 0.
                    owner.incomeTotalText.setText(owner.formatNumber(balanceDecimal));
                    owner.expenseTotalText.setText(owner.formatNumber(subtotalDecimal));
                    owner.balanceTotalText.setText(owner.formatNumber(differenceDecimal));
                    owner.accountAutoComplete.dismissDropDown();
                } else {
                    // With no income accounts at all, the account field is emptied and the list
                    // shows no bills. The three total labels keep their old text.
                    ArrayList<Bill> emptyBills = new ArrayList<>();
                    owner.accountAutoComplete.setText((CharSequence) null);
                    owner.transactionAdapter.setRecords(emptyBills);
                    owner.transactionAdapter.setDisplayMode(1);
                }
                return;
            // Expense counterpart of branch 5, using page 2, expense categories and accounts, and
            // adapter display mode 2. Here the dropdown is also dismissed before the categories
            // reload.
            case 6:
                owner.incomeCheckBox.setChecked(false);
                owner.expenseCheckBox.setChecked(true);
                owner.isReady = false;
                owner.accountFilterArmed = false;
                owner.accountAutoComplete.dismissDropDown();
                // As in branch 5, an empty expense category list leaves selectedCategoryId
                // unchanged.
                if (!owner.expenseCategories.isEmpty()) {
                    owner.selectedCategoryId = ((CategoryItem) owner.expenseCategories.get(0)).categoryId;
                }
                owner.loadCategories(2);
                owner.accountAutoComplete.setText(owner.selectedName);
                owner.accountAutoComplete.dismissDropDown();
                if (!owner.expenseAccounts.isEmpty()) {
                    double balance2 = 0.0d;
                    double subtotalAmount1 = 0.0d;
                    // Same matching rule as the income branch: the name equals selectedName and
                    // iconNumber equals selectedCategoryId.
                    for (CategoryBills categoryBill : (ArrayList<CategoryBills>) owner.expenseAccounts) {
                        if (categoryBill.category.name.equals(owner.selectedName) && categoryBill.category.iconNumber == owner.selectedCategoryId) {
                            owner.transactionAdapter.setRecords(categoryBill.bills);
                            owner.transactionAdapter.setDisplayMode(2);
                            for (Bill cashBill : (ArrayList<Bill>) categoryBill.bills) {
                                subtotalAmount1 += cashBill.paidAmount;
                                for (BillRecord cashRecord : (List<BillRecord>) owner.historyList) {
                                    if (cashRecord.billId == cashBill.billId) {
                                        balance2 += cashRecord.amount * cashRecord.rate;
                                    }
                                }
                            }
                        }
                    }
                    // The difference is the charged total minus all paid amounts. For example, 120
                    // charged and 45 paid gives 75.
                    double subtotalAmount3 = balance2 - subtotalAmount1;
                    BigDecimal balanceDecimal = BigDecimal.valueOf(balance2);
                    if (balanceDecimal.signum() == 0) {
                        balanceDecimal = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        balanceDecimal = balanceDecimal.stripTrailingZeros();
                    }
                    BigDecimal subtotalDecimal = BigDecimal.valueOf(subtotalAmount1);
                    if (subtotalDecimal.signum() == 0) {
                        subtotalDecimal = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        subtotalDecimal = subtotalDecimal.stripTrailingZeros();
                    }
                    BigDecimal differenceDecimal = BigDecimal.valueOf(subtotalAmount3);
                    if (differenceDecimal.signum() == 0) {
                        differenceDecimal = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        differenceDecimal = differenceDecimal.stripTrailingZeros();
                    }
                    // The same three labels are reused for expenses: total, paid, difference.
                    owner.incomeTotalText.setText(owner.formatNumber(balanceDecimal));
                    owner.expenseTotalText.setText(owner.formatNumber(subtotalDecimal));
                    owner.balanceTotalText.setText(owner.formatNumber(differenceDecimal));
                } else {
                    // With no expense accounts the list is emptied. Unlike the income branch,
                    // there is no later dismissDropDown on this path.
                    ArrayList<Bill> emptyBills = new ArrayList<>();
                    owner.accountAutoComplete.setText((CharSequence) null);
                    owner.transactionAdapter.setRecords(emptyBills);
                    owner.transactionAdapter.setDisplayMode(2);
                }
                return;
            // Opens settings and passes the activity's first-open flag under an extra key.
            case 7: {
                Intent intent = new Intent(owner, MainActivitySettings.class);
                intent.putExtra("com.jalvitia.caculator.settings.teststautsbutton", owner.isFirstOpen);
                owner.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(owner).toBundle());
                return;
            }
            case 8:
                // Opens the search screen with the shared scene transition.
                owner.startActivity(new Intent(owner, SearchData.class), ActivityOptions.makeSceneTransitionAnimation(owner).toBundle());
                return;
            // Shares a fixed plain-text message through the system chooser. Only
            // IllegalStateException is caught, and it shows a short "error" toast.
            case 9:
                try {
                    owner.startActivity(Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", "Let me recommend you this application https://play.google.com/store/apps/details?id=com.acmeapps.caculator "), "Share via"));
                } catch (IllegalStateException e) {
                    Toast.makeText(owner, "error", Toast.LENGTH_SHORT).show();
                }
                return;
            case 10:
                // Opens the storage screen with the shared scene transition.
                owner.startActivity(new Intent(owner, MainActivityStorage.class), ActivityOptions.makeSceneTransitionAnimation(owner).toBundle());
                return;
            // Confirms the two-field entry. An empty first field is set to 1 and focus moves to
            // the second field. A filled first field with an empty second field only moves focus.
            // When both are filled, the pair is stored.
            case 11:
                if (AdapterFactory.isEmpty(owner.primaryInput)) {
                    owner.primaryInput.setText("1");
                    owner.secondaryInput.requestFocus();
                } else if (!AdapterFactory.isEmpty(owner.secondaryInput)) {
                    // Separators are stripped before parsing. A result that is not a plain
                    // decimal, such as "1.2.3", makes new BigDecimal throw NumberFormatException.
                    String firstText = TextChangeWatcher.removeSeparators(owner.primaryInput.getText().toString());
                    String secondText = TextChangeWatcher.removeSeparators(owner.secondaryInput.getText().toString());
                    BigDecimal firstDecimal = new BigDecimal(firstText);
                    // Both operands are stored on the activity in normal form: zero as scale-0
                    // zero, and other values with trailing zeros removed, so 2.50 is stored as
                    // 2.5.
                    if (firstDecimal.signum() == 0) {
                        owner.firstOperand = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        owner.firstOperand = firstDecimal.stripTrailingZeros();
                    }
                    BigDecimal secondDecimal = new BigDecimal(secondText);
                    if (secondDecimal.signum() == 0) {
                        owner.secondOperand = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        owner.secondOperand = secondDecimal.stripTrailingZeros();
                    }
                    boolean foundMatch = false;
                    int counter2 = 0;
                    // counter2 is the 1-based position of the row just read, so get(counter2) is
                    // the row after it. The loop does not stop at the first match, so every row
                    // flagged pointerCheck is overwritten with the new pair.
                    for (HistoryEntry balanceItem : (List<HistoryEntry>) owner.pageEntries) {
                        counter2++;
                        // Replace the row being edited and move the edit marker to the following row
                        if (balanceItem.pointerCheck) {
                            owner.isEditing = true;
                            // The BigDecimal text may be in exponent form. Double.parseDouble
                            // accepts it, so 1E+2 still gives 100.0.
                            HistoryEntry latestState = new HistoryEntry(Double.parseDouble(owner.firstOperand.toString()), Double.parseDouble(owner.secondOperand.toString()));
                            latestState.checked = false;
                            // The details, id and page are copied from the edited row, so the
                            // saved entry keeps that row's identity with the new numbers and its
                            // edit marker off.
                            latestState.details = balanceItem.details;
                            latestState.pointerCheck = false;
                            latestState.id = balanceItem.id;
                            latestState.page = balanceItem.page;
                            owner.entriesViewModel.saveEntry(latestState);
                            // The guard skips the flagged row's successor when that row is last.
                            // Example: with 3 rows and the flag on the second, counter2 is 2, so
                            // the third row is flagged next. With the flag on the third row, no
                            // row stays flagged.
                            if (counter2 < owner.pageEntries.size()) {
                                HistoryEntry followingItem = (HistoryEntry) owner.pageEntries.get(counter2);
                                // The following row keeps its own numbers, details and page. Only
                                // its flags change: checked off and pointerCheck on.
                                HistoryEntry nextState = new HistoryEntry(followingItem.numbersA, followingItem.numbersB);
                                nextState.id = followingItem.id;
                                nextState.checked = false;
                                nextState.pointerCheck = true;
                                nextState.details = followingItem.details;
                                nextState.page = followingItem.page;
                                owner.entriesViewModel.saveEntry(nextState);
                            }
                            foundMatch = true;
                        }
                    }
                    // With no flagged row, a new entry for the current page with empty details is
                    // built. It is handed to a UiDelayTask, mode 0, run on a new thread rather
                    // than saved here.
                    if (!foundMatch && owner.firstOperand != null && owner.secondOperand != null) {
                        HistoryEntry latestState = new HistoryEntry(Double.parseDouble(owner.firstOperand.toString()), Double.parseDouble(owner.secondOperand.toString()));
                        latestState.checked = false;
                        latestState.details = "";
                        latestState.page = owner.currentPage;
                        owner.isEditing = true;
                        new Thread(new UiDelayTask(owner, latestState, 0)).start();
                    }
                    // Once the pair is stored either way, both fields are emptied and focus
                    // returns to the first field, ready for the next pair.
                    owner.primaryInput.requestFocus();
                    owner.primaryInput.setText((CharSequence) null);
                    owner.secondaryInput.setText((CharSequence) null);
                } else {
                    owner.secondaryInput.requestFocus();
                }
                return;
            // Clears the current page. If any entry belongs to currentPage, a confirmation dialog
            // opens. Otherwise only the two input fields are emptied.
            case 12: {
                List<HistoryEntry> pendingItems = new ArrayList<>();
                // The collected list is used only for its size, as a check that the current page
                // has at least one entry.
                for (HistoryEntry transItem : (List<HistoryEntry>) owner.pageEntries) {
                    if (transItem.page == owner.currentPage) {
                        pendingItems.add(transItem);
                    }
                }
                if (pendingItems.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner);
                    builder.setCancelable(true);
                    builder.create();
                    View alertLayout = LayoutInflater.from(owner).inflate(R.layout.clear_page_dialog, null);
                    Button yes = alertLayout.findViewById(R.id.clear_yes);
                    Button no = alertLayout.findViewById(R.id.clear_no);
                    builder.setView(alertLayout);
                    // The dialog is kept on the activity's alertDialog field. Its yes and no
                    // buttons go to CalcButtonListener with ids 6 and 7.
                    owner.alertDialog = builder.create();
                    yes.setOnClickListener(new CalcButtonListener(owner, 6));
                    no.setOnClickListener(new CalcButtonListener(owner, 7));
                    owner.alertDialog.show();
                } else {
                    owner.primaryInput.setText((CharSequence) null);
                    owner.secondaryInput.setText((CharSequence) null);
                    owner.primaryInput.requestFocus();
                }
                return;
            }
            // With no entries in the current group, DaoHolder mode 15 is shown with true.
            // Otherwise the select dialog receives the pending items, both account lists, the
            // secondary output text and the history.
            case 13:
                if (owner.getCurrentGroupEntries().size() == 0) {
                    new DaoHolder(owner, 15).show(true);
                } else {
                    try {
                        String totalText = owner.secondaryOutput.getText().toString();
                        owner.panelController.showSelectDialog(owner.pendingItems, owner.incomeAccounts, owner.expenseAccounts, totalText, owner.historyList);
                    } catch (IllegalStateException e2) {
                        Toast.makeText(owner, "error", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            case 14:
                // Hands the activity to CalculatorState with mode 3 and applies it.
                new CalculatorState(owner, 3).apply();
                return;
            case 15:
                // Opens the category page with the shared scene transition.
                owner.startActivity(new Intent(owner, CategoryPage.class), ActivityOptions.makeSceneTransitionAnimation(owner).toBundle());
                return;
            // Builds the payment dialog. It starts on income with empty fields and the remaining
            // label at 0. The category spinner holds the income category titles, and the account
            // suggestions hold the income accounts in the first category.
            case 16: {
                InputDialogs input = owner.panelController;
                ArrayList<CategoryBills> incomeBills = owner.incomeAccounts;
                ArrayList<CategoryBills> expenseBills = owner.expenseAccounts;
                List<BillRecord> allRecords = owner.historyList;
                ArrayList<CategoryItem> incomeCats = owner.incomeCategories;
                ArrayList<CategoryItem> expenseCats = owner.expenseCategories;
                AlertDialog.Builder builder = new AlertDialog.Builder(input.context);
                builder.setCancelable(true);
                builder.create();
                View dialogView = LayoutInflater.from(input.context).inflate(R.layout.payment_dialog, null);
                CheckBox incomeBox = dialogView.findViewById(R.id.pay_income);
                CheckBox expenseBox = dialogView.findViewById(R.id.pay_expense);
                MaterialAutoCompleteTextView accountField = dialogView.findViewById(R.id.pay_account);
                EditText amountField = dialogView.findViewById(R.id.pay_amount);
                Button saveButton = dialogView.findViewById(R.id.pay_save);
                Button cancelButton = dialogView.findViewById(R.id.pay_cancel);
                TextView remainingLabel = dialogView.findViewById(R.id.pay_remaining);
                Spinner categorySpinner = dialogView.findViewById(R.id.pay_category);
                TextView balanceLabel = dialogView.findViewById(R.id.pay_balance);
                incomeBox.setChecked(true);
                expenseBox.setChecked(false);
                accountField.setText((CharSequence) null);
                amountField.setText((CharSequence) null);
                remainingLabel.setText("0");
                List<String> catNames = new ArrayList<>();
                for (CategoryItem cat : incomeCats) {
                    catNames.add(cat.title);
                }
                ArrayAdapter<String> dropdownAdapter = new ArrayAdapter<>(input.context, android.R.layout.simple_spinner_item, catNames);
                dropdownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                categorySpinner.setAdapter(dropdownAdapter);
                // With no income categories, input.categoryId keeps whatever value it already
                // held, and the account filter below uses that value.
                if (incomeCats.size() != 0) {
                    input.categoryId = incomeCats.get(0).categoryId;
                }
                // billCase 1 and categoryPosition 0 match the income checkbox and the first
                // spinner row set just above.
                input.billCase = 1;
                input.categoryPosition = 0;
                List<String> accountNames = new ArrayList<>();
                for (CategoryBills bills : incomeBills) {
                    // Accounts are matched by comparing their category's iconNumber with the
                    // chosen category id, the same field pairing used in branches 5 and 6.
                    if (bills.category.iconNumber == input.categoryId) {
                        accountNames.add(bills.category.name);
                    }
                }
                ArrayAdapter<String> accountAdapter = new ArrayAdapter<>(input.context, android.R.layout.simple_dropdown_item_1line, accountNames);
                accountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                accountField.setAdapter(accountAdapter);
                // The two checkboxes share one ResetFormClickListener type, with modes 0 and 1 and
                // their own category and account lists, so either box resets the form for its
                // side.
                incomeBox.setOnClickListener(new ResetFormClickListener(input, incomeBox, expenseBox, accountField, amountField, remainingLabel, incomeCats, categorySpinner, incomeBills, 0));
                expenseBox.setOnClickListener(new ResetFormClickListener(input, expenseBox, incomeBox, accountField, amountField, remainingLabel, expenseCats, categorySpinner, expenseBills, 1));
                categorySpinner.setOnItemSelectedListener(new AccountSelectListener(input, accountField, amountField, balanceLabel, remainingLabel, incomeBox, incomeCats, incomeBills, expenseCats, expenseBills));
                // Picking a suggestion and typing in the account field both lead to a balance
                // listener that receives both account lists and all records. The amount field's
                // watcher then updates the balance and remaining labels.
                accountField.setOnItemClickListener(new BalanceItemClickListener(incomeBox, amountField, balanceLabel, remainingLabel, input, incomeBills, expenseBills, allRecords));
                accountField.setOnClickListener(new DropdownClickListener(accountField, 8));
                accountField.addTextChangedListener(new BalanceTextWatcher(incomeBox, amountField, balanceLabel, remainingLabel, input, incomeBills, expenseBills, allRecords));
                amountField.addTextChangedListener(new DifferenceTextWatcher(input, balanceLabel, remainingLabel));
                saveButton.setOnClickListener(new SaveClickListener(input, accountField, incomeBills, expenseBills, incomeBox, amountField));
                cancelButton.setOnClickListener(new DialogActionClickListener(input, 14));
                // The view is set and the dialog created only after every listener is attached.
                // Cancel uses dialog action id 14.
                builder.setView(dialogView);
                input.dialog = builder.create();
                input.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                input.dialog.show();
                return;
            }
            // Adds a blank 0 × 0 entry with empty details to the current page. It first sets the
            // stateRoller preference to true with apply(), which changes the in-memory value at
            // once and writes to disk asynchronously.
            case 17: {
                HistoryEntry newItem = new HistoryEntry(0.0d, 0.0d);
                newItem.checked = false;
                newItem.details = "";
                newItem.page = owner.currentPage;
                SharedPreferences.Editor edit = owner.getSharedPreferences("MySharedPrefStateRoller", Context.MODE_PRIVATE).edit();
                edit.putBoolean("stateRoller", true);
                edit.apply();
                owner.entriesViewModel.insert(newItem);
                return;
            }
            case 18: {
                // Opens a fixed web address with a VIEW intent. It passes no animation options and
                // has no exception handling, unlike the share branch.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://youtube.com/shorts/2OyWVZ0F-8U"));
                owner.startActivity(intent);
                return;
            }
            // Opens the checkout dialog for the current page. An empty group shows DaoHolder mode
            // 15 with false instead.
            case 19: {
                Date today = Calendar.getInstance().getTime();
                if (owner.getCurrentGroupEntries().size() == 0) {
                    new DaoHolder(owner, 15).show(false);
                    return;
                }
                // The page total is the sum of numbersA times numbersB over entries on
                // currentPage. For example, 2 × 3.5 and 1 × 4 give 11.
                double totalAmount = 0.0d;
                for (HistoryEntry itemEntry : (List<HistoryEntry>) owner.pageEntries) {
                    if (itemEntry.page == owner.currentPage) {
                        totalAmount += itemEntry.numbersA * itemEntry.numbersB;
                    }
                }
                InputDialogs input = owner.panelController;
                ArrayList<CategoryBills> incomeAccounts = owner.incomeAccounts;
                ArrayList<CategoryBills> expenseAccounts = owner.expenseAccounts;
                List<BillRecord> historyList = owner.historyList;
                ArrayList<CategoryItem> incomeCategories = owner.incomeCategories;
                ArrayList<CategoryItem> expenseCategories = owner.expenseCategories;
                AlertDialog.Builder builder = new AlertDialog.Builder(input.context);
                builder.setCancelable(true);
                builder.create();
                View dialogView = LayoutInflater.from(input.context).inflate(R.layout.checkout_dialog, null);
                MaterialAutoCompleteTextView accountField = dialogView.findViewById(R.id.checkout_account);
                TextView dateValue = dialogView.findViewById(R.id.checkout_date);
                EditText paidField = dialogView.findViewById(R.id.checkout_paid);
                TextView totalLabel = dialogView.findViewById(R.id.checkout_total);
                TextView balanceLabel = dialogView.findViewById(R.id.checkout_balance);
                MaterialButton printButton = dialogView.findViewById(R.id.checkout_print);
                Button cancelButton = dialogView.findViewById(R.id.checkout_cancel);
                TextView previousLabel = dialogView.findViewById(R.id.checkout_previous);
                CheckBox incomeBox = dialogView.findViewById(R.id.checkout_income);
                CheckBox expenseBox = dialogView.findViewById(R.id.checkout_expense);
                Spinner categorySpinner = dialogView.findViewById(R.id.checkout_category);
                Button saveButton = dialogView.findViewById(R.id.checkout_save);
                String dateString = DateFormat.getDateInstance(DateFormat.MEDIUM).format(today);
                dateValue.setText(dateString);
                BigDecimal rawBalance = BigDecimal.valueOf(totalAmount);
                if (rawBalance.signum() == 0) {
                    rawBalance = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    rawBalance = rawBalance.stripTrailingZeros();
                }
                totalLabel.setText(InputDialogs.formatDecimal(rawBalance));
                // The controller starts with the full total as its balance and 0 paid. So the
                // balance label first equals the total label, and the previous label reads 0.
                input.totalValue = totalAmount - 0.0d;
                input.amountValue = 0.0d;
                previousLabel.setText("0");
                BigDecimal totalBalance = BigDecimal.valueOf(input.totalValue);
                if (totalBalance.signum() == 0) {
                    totalBalance = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    totalBalance = totalBalance.stripTrailingZeros();
                }
                balanceLabel.setText(InputDialogs.formatDecimal(totalBalance));
                incomeBox.setChecked(true);
                expenseBox.setChecked(false);
                input.billCase = 1;
                List<String> categoryNames = new ArrayList<>();
                for (CategoryItem category : incomeCategories) {
                    categoryNames.add(category.title);
                }
                ItemAdapter dropdownCategoryAdapter = new ItemAdapter(input.context, categoryNames);
                dropdownCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                categorySpinner.setAdapter(dropdownCategoryAdapter);
                // Unlike the payment dialog, categoryPosition is reset only when at least one
                // income category exists.
                if (incomeCategories.size() != 0) {
                    input.categoryId = incomeCategories.get(0).categoryId;
                    input.categoryPosition = 0;
                }
                List<String> accountNames = new ArrayList<>();
                for (CategoryBills bills : incomeAccounts) {
                    if (bills.category.iconNumber == input.categoryId) {
                        accountNames.add(bills.category.name);
                    }
                }
                // The account name list is also kept on input.items, as well as being given to the
                // account adapter.
                input.items = accountNames;
                ItemAdapter accountAdapter = new ItemAdapter(input.context, accountNames);
                accountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                accountField.setAdapter(accountAdapter);
                accountField.setOnClickListener(new DropdownClickListener(accountField, 1));
                // The two TypeSwitchListener calls use different constructors with their arguments
                // in different orders, so check which list goes where before editing.
                incomeBox.setOnClickListener(new TypeSwitchListener(input, incomeBox, expenseBox, incomeCategories, categorySpinner, accountField, paidField, previousLabel, balanceLabel, totalLabel, incomeAccounts));
                expenseBox.setOnClickListener(new TypeSwitchListener(input, incomeBox, expenseBox, accountField, paidField, previousLabel, balanceLabel, totalLabel, expenseCategories, categorySpinner, expenseAccounts));
                // The item-click and text-change handlers both receive the page total computed at
                // open time. It is not recomputed while the dialog is showing.
                accountField.setOnItemClickListener(new TotalsItemClickListener(input, incomeBox, incomeAccounts, historyList, totalAmount, previousLabel, balanceLabel, expenseAccounts, 1));
                categorySpinner.setOnItemSelectedListener(new CategorySelectListener(input, incomeBox, incomeCategories, accountField, incomeAccounts, expenseCategories, expenseAccounts));
                accountField.addTextChangedListener(new BalanceWatcher(input, incomeBox, incomeAccounts, historyList, paidField, totalAmount, previousLabel, balanceLabel, expenseAccounts));
                paidField.addTextChangedListener(new TotalTextWatcher(input, previousLabel, totalAmount, balanceLabel));
                builder.setView(dialogView);
                // The dialog is created before the print, save and cancel listeners are attached.
                // Cancel uses dialog action id 0, and the print listener also receives its own
                // button.
                input.dialog = builder.create();
                printButton.setOnClickListener(new PrintReceiptListener(input, accountField, totalAmount, dateString, balanceLabel, previousLabel, printButton));
                saveButton.setOnClickListener(new SaveCalculationClickListener(input, accountField, totalAmount, dateString, balanceLabel, previousLabel));
                cancelButton.setOnClickListener(new DialogActionClickListener(input, 0));
                input.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                input.dialog.show();
                return;
            }
            case 20: {
                // Toggle the sliding panel between expanded and collapsed
                SlidingUpPanelLayout.PanelState state = owner.slidingPanel.getPanelState();
                if (state == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    owner.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else if (state == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    owner.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
                return;
            }
            // Types 0, but never onto a field whose whole text is "0", so repeated presses cannot
            // build "00". When the primary field is not focused, the secondary field gets the
            // zero, unlike the digit branches, which fall back to the primary field.
            case 21:
                if (owner.primaryInput.isFocused()) {
                    if (!owner.primaryInput.getText().toString().equals("0")) {
                        owner.primaryInput.setText(AdapterFactory.beginInsertText(owner.primaryInput, new StringBuilder(), "0"));
                        AdapterFactory.moveCursor(owner.primaryInput);
                    }
                } else if (!owner.secondaryInput.getText().toString().equals("0")) {
                    owner.secondaryInput.setText(AdapterFactory.beginInsertText(owner.secondaryInput, new StringBuilder(), "0"));
                    AdapterFactory.moveCursor(owner.secondaryInput);
                }
                return;
            // Types "00" only when the target field is neither empty nor exactly "0", so a number
            // cannot start with zeros. Example: "5" becomes "500", and an empty field stays empty.
            case 22:
                if (owner.primaryInput.isFocused()) {
                    if (!owner.primaryInput.getText().toString().equals("0") && !AdapterFactory.isEmpty(owner.primaryInput)) {
                        owner.primaryInput.setText(AdapterFactory.beginInsertText(owner.primaryInput, new StringBuilder(), "00"));
                        AdapterFactory.moveCursor(owner.primaryInput);
                    }
                } else if (!owner.secondaryInput.getText().toString().equals("0") && !AdapterFactory.isEmpty(owner.secondaryInput)) {
                    owner.secondaryInput.setText(AdapterFactory.beginInsertText(owner.secondaryInput, new StringBuilder(), "00"));
                    AdapterFactory.moveCursor(owner.secondaryInput);
                }
                return;
            // Same rule as the double zero with "000": "12" becomes "12000", and "0" or an empty
            // field is left unchanged.
            case 23:
                if (owner.primaryInput.isFocused()) {
                    if (!owner.primaryInput.getText().toString().equals("0") && !AdapterFactory.isEmpty(owner.primaryInput)) {
                        owner.primaryInput.setText(AdapterFactory.beginInsertText(owner.primaryInput, new StringBuilder(), "000"));
                        AdapterFactory.moveCursor(owner.primaryInput);
                    }
                } else if (!owner.secondaryInput.getText().toString().equals("0") && !AdapterFactory.isEmpty(owner.secondaryInput)) {
                    owner.secondaryInput.setText(AdapterFactory.beginInsertText(owner.secondaryInput, new StringBuilder(), "000"));
                    AdapterFactory.moveCursor(owner.secondaryInput);
                }
                return;
            // Digits 1 to 5 follow the default branch's focus rule, so with neither field focused
            // the digit goes into the primary field.
            case 24:
                if (owner.primaryInput.isFocused()) {
                    owner.primaryInput.setText(AdapterFactory.beginInsertText(owner.primaryInput, new StringBuilder(), "1"));
                    AdapterFactory.moveCursor(owner.primaryInput);
                } else if (owner.secondaryInput.isFocused()) {
                    owner.secondaryInput.setText(AdapterFactory.beginInsertText(owner.secondaryInput, new StringBuilder(), "1"));
                    AdapterFactory.moveCursor(owner.secondaryInput);
                } else {
                    owner.primaryInput.setText(AdapterFactory.beginInsertText(owner.primaryInput, new StringBuilder(), "1"));
                    AdapterFactory.moveCursor(owner.primaryInput);
                }
                return;
            case 25:
                if (owner.primaryInput.isFocused()) {
                    owner.primaryInput.setText(AdapterFactory.beginInsertText(owner.primaryInput, new StringBuilder(), "2"));
                    AdapterFactory.moveCursor(owner.primaryInput);
                } else if (owner.secondaryInput.isFocused()) {
                    owner.secondaryInput.setText(AdapterFactory.beginInsertText(owner.secondaryInput, new StringBuilder(), "2"));
                    AdapterFactory.moveCursor(owner.secondaryInput);
                } else {
                    owner.primaryInput.setText(AdapterFactory.beginInsertText(owner.primaryInput, new StringBuilder(), "2"));
                    AdapterFactory.moveCursor(owner.primaryInput);
                }
                return;
            case 26:
                if (owner.primaryInput.isFocused()) {
                    owner.primaryInput.setText(AdapterFactory.beginInsertText(owner.primaryInput, new StringBuilder(), "3"));
                    AdapterFactory.moveCursor(owner.primaryInput);
                } else if (owner.secondaryInput.isFocused()) {
                    owner.secondaryInput.setText(AdapterFactory.beginInsertText(owner.secondaryInput, new StringBuilder(), "3"));
                    AdapterFactory.moveCursor(owner.secondaryInput);
                } else {
                    owner.primaryInput.setText(AdapterFactory.beginInsertText(owner.primaryInput, new StringBuilder(), "3"));
                    AdapterFactory.moveCursor(owner.primaryInput);
                }
                return;
            case 27:
                if (owner.primaryInput.isFocused()) {
                    owner.primaryInput.setText(AdapterFactory.beginInsertText(owner.primaryInput, new StringBuilder(), "4"));
                    AdapterFactory.moveCursor(owner.primaryInput);
                } else if (owner.secondaryInput.isFocused()) {
                    owner.secondaryInput.setText(AdapterFactory.beginInsertText(owner.secondaryInput, new StringBuilder(), "4"));
                    AdapterFactory.moveCursor(owner.secondaryInput);
                } else {
                    owner.primaryInput.setText(AdapterFactory.beginInsertText(owner.primaryInput, new StringBuilder(), "4"));
                    AdapterFactory.moveCursor(owner.primaryInput);
                }
                return;
            case 28:
                if (owner.primaryInput.isFocused()) {
                    owner.primaryInput.setText(AdapterFactory.beginInsertText(owner.primaryInput, new StringBuilder(), "5"));
                    AdapterFactory.moveCursor(owner.primaryInput);
                } else if (owner.secondaryInput.isFocused()) {
                    owner.secondaryInput.setText(AdapterFactory.beginInsertText(owner.secondaryInput, new StringBuilder(), "5"));
                    AdapterFactory.moveCursor(owner.secondaryInput);
                } else {
                    owner.primaryInput.setText(AdapterFactory.beginInsertText(owner.primaryInput, new StringBuilder(), "5"));
                    AdapterFactory.moveCursor(owner.primaryInput);
                }
                return;
        }
    }
}
