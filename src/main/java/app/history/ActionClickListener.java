/*
 * Handles taps on the action buttons of one bill record in a history row, with the kind fixed at
 * construction choosing the action. Kind 0 deletes the record: it first lowers the income total
 * shown on MainActivity by the record's value, recomputes the balance, writes both back as text
 * and then asks the view model to delete the record. Every other kind is an edit. If the adapter
 * has child buttons open, the tap only closes them; otherwise it opens the edit dialog in mode 1,
 * 3 or 2.
 */
package app.history;

import android.view.View;

import app.history2.BillRecord;

import com.jalvitia.caculator.MainActivity;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class ActionClickListener implements View.OnClickListener {
    public final ItemAdapter host;
    public final BillRecord item;
    /**
     * Kind 0 deletes the record. Kind 1 edits with dialog mode 1, kind 2 with mode 3, and any
     * other value with mode 2.
     */
    public final int kind;

    public ActionClickListener(ItemAdapter itemAdapter, BillRecord billRecord, int kind) {
        this.kind = kind;
        this.host = itemAdapter;
        this.item = billRecord;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Takes the record's value off the income total and recomputes the balance before deleting it.
                HistoryAdapter historyAdapter = (HistoryAdapter) this.host.parent;
                MainActivity mainActivity = historyAdapter.listContext;
                BillRecord entity = this.item;
                mainActivity.getClass();
                // The record's value is amount times rate. For example, amount 50 at rate 2 takes
                // 100 off the income total.
                double newAmount = entity.amount * entity.rate;
                // Totals are read back from the on-screen text with commas removed, so "1,250.5"
                // parses as 1250.5. Text that is not a number throws NumberFormatException here,
                // before anything is changed or deleted.
                double newIncomeTotal = Double.parseDouble(mainActivity.incomeTotalText.getText().toString().replace(",", "")) - newAmount;
                double expenseTotal = Double.parseDouble(mainActivity.expenseTotalText.getText().toString().replace(",", ""));
                // The balance uses the income total after this record's value has been taken off.
                double totalResult = newIncomeTotal - expenseTotal;
                BigDecimal incomeBD = BigDecimal.valueOf(newIncomeTotal);
                // A zero result is replaced by a plain scale-0 zero instead of being stripped.
                // Other values drop trailing zeros, so valueOf(25.0), which has scale 1, becomes
                // 25.
                BigDecimal strippedIncome = incomeBD.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : incomeBD.stripTrailingZeros();

                BigDecimal totalBD = BigDecimal.valueOf(totalResult);
                BigDecimal strippedTotal = totalBD.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : totalBD.stripTrailingZeros();

                mainActivity.incomeTotalText.setText(mainActivity.formatNumber(strippedIncome));
                mainActivity.balanceTotalText.setText(mainActivity.formatNumber(strippedTotal));

                // Both flags are set on MainActivity before the delete request reaches the view
                // model, and after the shown totals are already updated.
                mainActivity.deleteEmptyBills = true;
                mainActivity.isLoading = true;
                mainActivity.cashViewModel.deleteChild(entity);
                return;
            case 1:
                ItemAdapter itemAdapter = this.host;
                // A tap while any child buttons are open only closes them. The edit dialog opens
                // only on a tap when none are open.
                if (ItemAdapter.anyChildButtonVisible(itemAdapter)) {
                    ItemAdapter.hideChildButtons(itemAdapter);
                    return;
                } else {
                    HistoryAdapter historyAdapter2 = (HistoryAdapter) itemAdapter.host;
                    historyAdapter2.showEditDialog(this.item, 1);
                    return;
                }
            case 2:
                ItemAdapter itemAdapter2 = this.host;
                // Same as kind 1, but the dialog opens in mode 3.
                if (ItemAdapter.anyChildButtonVisible(itemAdapter2)) {
                    ItemAdapter.hideChildButtons(itemAdapter2);
                    return;
                } else {
                    HistoryAdapter historyAdapter3 = (HistoryAdapter) itemAdapter2.host;
                    historyAdapter3.showEditDialog(this.item, 3);
                    return;
                }
            default:
                ItemAdapter itemAdapter3 = this.host;
                // Any kind not matched above takes this branch and opens the dialog in mode 2.
                if (ItemAdapter.anyChildButtonVisible(itemAdapter3)) {
                    ItemAdapter.hideChildButtons(itemAdapter3);
                    return;
                } else {
                    HistoryAdapter historyAdapter4 = (HistoryAdapter) itemAdapter3.host;
                    historyAdapter4.showEditDialog(this.item, 2);
                    return;
                }
        }
    }
}
