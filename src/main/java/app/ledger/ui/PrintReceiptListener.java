/*
 * Collects the receipt figures when the print button is clicked and starts the printer activity
 * with them as intent extras. The amount comes from the dialog holder and the total from the value
 * fixed at construction; both are normalised and then formatted through
 * InputDialogs.formatDecimal. The customer name is trimmed, and the balance texts are passed
 * exactly as displayed. After the launch it dismisses the dialog.
 */
package app.ledger.ui;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.ads.ResultHandler;
import com.jalvitia.caculator.MainActivity;
import com.jalvitia.caculator.thermelprinter.MainThermelPrinter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import java.math.BigDecimal;
import java.math.BigInteger;

/** Opens the thermal printer activity with the current receipt amounts. */
public final class PrintReceiptListener implements View.OnClickListener {
    /**
     * Passed to the printer activity unchanged.
     */
    public final String date;
    /**
     * Supplies the amount, the dialog to dismiss and, through resultHandler, the activity that
     * opens the printer screen.
     */
    public final InputDialogs dialogs;
    public final MaterialAutoCompleteTextView nameInput;
    public final TextView balanceView;
    public final TextView prevBalanceView;
    /**
     * Total copied in when the listener is built, as a primitive; later changes elsewhere do not
     * reach it.
     */
    public final double total;
    public final MaterialButton printButton;

    public PrintReceiptListener(
            InputDialogs dialogs,
            MaterialAutoCompleteTextView nameInput,
            double total,
            String date,
            TextView balanceView,
            TextView prevBalanceView,
            MaterialButton printButton) {
        this.dialogs = dialogs;
        this.nameInput = nameInput;
        this.total = total;
        this.date = date;
        this.balanceView = balanceView;
        this.prevBalanceView = prevBalanceView;
        this.printButton = printButton;
    }

    @Override
    public void onClick(View v) {
        String name = nameInput.getText().toString().trim();

        InputDialogs dialogs = this.dialogs;

        // BigDecimal.valueOf goes through the double's shortest decimal text, so 12.5 stays 12.5.
        // Zero becomes a scale-0 zero, and other values lose trailing zeros: 250.0 becomes 2.5E+2
        // in toString form, so the printed text depends on formatDecimal.
        BigDecimal amountBd = BigDecimal.valueOf(dialogs.amountValue);
        amountBd = amountBd.signum() == 0
                ? new BigDecimal(BigInteger.ZERO, 0)
                : amountBd.stripTrailingZeros();

        BigDecimal discountBd = BigDecimal.valueOf(dialogs.totalValue);
        discountBd = discountBd.signum() == 0
                ? new BigDecimal(BigInteger.ZERO, 0)
                : discountBd.stripTrailingZeros();

        BigDecimal totalBd = BigDecimal.valueOf(this.total);
        totalBd = totalBd.signum() == 0
                ? new BigDecimal(BigInteger.ZERO, 0)
                : totalBd.stripTrailingZeros();

        ResultHandler resultHandler = dialogs.resultHandler;
        String printValue = InputDialogs.formatDecimal(amountBd);
        String totalValueStr = InputDialogs.formatDecimal(totalBd);
        // Balance figures are taken as displayed text, without parsing or reformatting.
        String balance = this.balanceView.getText().toString();
        String prevBalance = this.prevBalanceView.getText().toString();

        // The activity reached through the dialog's result handler is both the intent's context
        // and the source of the current page number.
        MainActivity activity = resultHandler.activity;
        Intent intent = new Intent(activity, MainThermelPrinter.class);
        intent.putExtra("com.jalvitia.caculator.mainthermelprinter.name1", name);
        intent.putExtra("com.jalvitia.caculator.mainthermelprinter.date1", this.date);
        intent.putExtra("com.jalvitia.caculator.mainthermelprinter.print", printValue);
        intent.putExtra("com.jalvitia.caculator.mainthermelprinter.total1", totalValueStr);
        intent.putExtra("com.jalvitia.caculator.mainthermelprinter.balance1", balance);
        intent.putExtra("com.jalvitia.caculator.mainthermelprinter.page", activity.currentPage);
        intent.putExtra("com.jalvitia.caculator.mainthermelprinter.isfrommain", true);
        intent.putExtra("com.jalvitia.caculator.mainthermelprinter.prevbalance", prevBalance);
        // All extras are set before this call. The launch uses a scene transition built from the
        // same activity.
        activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());

        // The dialog is dismissed only after the launch request. The print button then stops
        // showing the soft keyboard when it gains focus.
        dialogs.dialog.dismiss();
        this.printButton.setShowSoftInputOnFocus(false);
    }
}
