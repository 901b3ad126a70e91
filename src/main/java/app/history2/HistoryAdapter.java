/*
 * Binds one of three row styles, fixed by the viewType given to the constructor: per-category
 * balance rows (0), bill record rows with amount, rate and total (1), and search result rows (any
 * other value). getItemCount, onCreateViewHolder, onBindViewHolder and getTextSize all branch on
 * the viewType field, not on the per-position type RecyclerView passes in. Money values are
 * computed with BigDecimal, normalized so zero is a plain 0 and other values lose trailing zeros,
 * then shown through a US-locale NumberFormat. Rows are striped by position parity in day or night
 * drawables, with selected rows highlighted in modes 0 and 1.
 */
package app.history2;

import com.jalvitia.caculator.R;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.bills.Bill;
import app.bills.CategoryBills;
import app.cash.CashEntity;
import app.concurrent.AdapterFactory;
import app.search.ui.SearchHolder;

import com.jalvitia.caculator.history2.History2MainActivity;
import com.jalvitia.caculator.history3.MainHistory3Activity;
import com.jalvitia.caculator.search.SearchData;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


public final class HistoryAdapter extends RecyclerView.Adapter {
    /**
     * Holds CategoryBills in mode 0 and BillRecord entries in the other modes; it stays null until
     * setItems is called.
     */
    public ArrayList items;
    /**
     * Final, so one adapter instance never switches row style; a different style needs a new
     * adapter.
     */
    public final int viewType;

    /**
     * Cast on use to List<HistoryState> in mode 0, MainHistory3Activity in mode 1 and SearchData
     * otherwise; an object of the wrong kind fails with ClassCastException at bind time.
     */
    public Object activity;
    /**
     * Read as History2MainActivity in mode 0 for its night-mode setting; in the search mode each
     * bind overwrites it with that row's total as a BigDecimal.
     */
    public Object context;
    /**
     * In the search mode these hold the last bound row's normalized amount and rate; nothing else
     * in this class reads them after bind.
     */
    public Object amount;
    public Object rate;
    public Object extra;

    /**
     * Only stores the mode; items, activity and context are public fields the caller must fill in
     * before the adapter is attached.
     */
    public HistoryAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public final int getItemCount() {
        // Every branch returns items.size(), so a null items list throws here.
        switch (this.viewType) {
            case 0:
                return items.size();
            case 1:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType parameter from RecyclerView is ignored; the field picks the holder class
        // and layout for every row.
        switch (this.viewType) {
            case 0:
                return new HistoryViewHolder(this, AdapterFactory.inflate(parent, R.layout.account_row, parent, false));
            case 1:
                return new app.history.dialogs.HistoryViewHolder(this, AdapterFactory.inflate(parent, R.layout.history3_line, parent, false));
            default:
                return new SearchHolder(this, AdapterFactory.inflate(parent, R.layout.page_row, parent, false));
        }
    }

    // True when at least one record in the list is selected.
    public boolean hasSelected() {
        boolean flag = false;
        // Casts items to BillRecord, so it fits mode 1 and the search mode, not mode 0; it scans
        // the whole list without stopping early, and an empty list gives false.
        for (BillRecord item : (List<BillRecord>) this.items) {
            if (item.selected) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0 ->  {
                HistoryViewHolder cat = (HistoryViewHolder) holder;
                CategoryBills categoryBills = (CategoryBills) this.items.get(position);
                ((TextView) cat.itemView).setText(categoryBills.category.name);
                // Both totals start at 0 and are rebuilt from scratch on every bind, so a rebind
                // reflects the current HistoryState contents.
                BigDecimal billedTotal = BigDecimal.valueOf(0L);
                BigDecimal paidTotal = BigDecimal.valueOf(0L);

                // For each bill of the category every HistoryState in activity is scanned, so the
                // work grows with bills times states times their records and payments.
                for (Bill bill : (ArrayList<Bill>) categoryBills.bills) {
                    for (HistoryState historyState : (List<HistoryState>) this.activity) {
                        for (BillRecord billRecord : (ArrayList<BillRecord>) historyState.items) {
                            // A record belongs to a bill when its billId equals the bill's
                            // billId.
                            if (billRecord.billId == bill.billId) {
                                // The billed value of one record is amount times rate; for example
                                // amount 2 and rate 1.5 give 3.0.
                                BigDecimal product = BigDecimal.valueOf(billRecord.amount).multiply(BigDecimal.valueOf(billRecord.rate));
                                BigDecimal sum = new BigDecimal(billedTotal.toPlainString()).add(new BigDecimal(product.toPlainString()));
                                // A zero sum becomes a plain scale-0 zero; any other sum has
                                // trailing zeros stripped, so 3.0 plus 4 becomes 7 rather than
                                // 7.0.
                                billedTotal = sum.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : sum.stripTrailingZeros();
                            }
                        }

                        // Payments are matched on their own parentId field, not on billId.
                        for (CashEntity cashEntity : (ArrayList<CashEntity>) historyState.selectedItems) {
                            if (cashEntity.parentId == bill.billId) {
                                // cash is turned into a BigDecimal through its toString text, so
                                // that text must be a valid decimal number or the constructor
                                // throws NumberFormatException.
                                paidTotal = new BigDecimal(cashEntity.cash.toString()).add(new BigDecimal(paidTotal.toPlainString()));
                            }
                        }
                    }
                }

                // Balance is billed minus paid: with 3 and 4 billed and 2.5 paid, 7 - 2.5 gives
                // 4.5.
                BigDecimal difference = new BigDecimal(billedTotal.toPlainString()).subtract(new BigDecimal(paidTotal.toPlainString()));
                BigDecimal balance = difference.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : difference.stripTrailingZeros();
                // The balance is shown through a double with US grouping and, by NumberFormat's
                // default, at most three fraction digits, so 1234.5678 displays as 1,234.568.
                double balanceValue = balance.doubleValue();
                String balanceText = NumberFormat.getInstance(Locale.US).format(balanceValue);
                ((TextView) cat.itemView2).setText(balanceText);
                // uiMode & 48 keeps the configuration's night-mode bits: 16 means day and 32 means
                // night; any other value sets no background, so a recycled row keeps its previous
                // one.
                switch (((History2MainActivity) this.context).getResources().getConfiguration().uiMode & 48) {
                    case 16:
                        // A checked category takes precedence over striping; position & 1 picks
                        // the stripe, so positions 0, 2 and 4 take the even background.
                        if (categoryBills.category.checked) {
                            cat.linearLayout.setBackgroundResource(R.drawable.row_selected);
                        } else if ((position & 1) != 0) {
                            cat.linearLayout.setBackgroundResource(R.color.ledger_text);
                        } else {
                            cat.linearLayout.setBackgroundResource(R.drawable.row_day_even);
                        }
                        break;
                    case 32:
                        if (categoryBills.category.checked) {
                            cat.linearLayout.setBackgroundResource(R.drawable.row_selected);
                        } else if ((position & 1) != 0) {
                            cat.linearLayout.setBackgroundResource(R.drawable.row_night_odd);
                        } else {
                            cat.linearLayout.setBackgroundResource(R.drawable.row_night_even);
                        }
                }
            }
            case 1 ->  {
                app.history.dialogs.HistoryViewHolder cat = (app.history.dialogs.HistoryViewHolder) holder;
                BillRecord recordCO = (BillRecord) this.items.get(position);
                // Each setTextSize call reads the font preference again through getTextSize; all
                // four views get the same size.
                cat.actionText.setTextSize(this.getTextSize().floatValue());
                ((TextView) cat.primaryText).setTextSize(this.getTextSize().floatValue());
                ((TextView) cat.secondaryText).setTextSize(this.getTextSize().floatValue());
                ((TextView) cat.contentText).setTextSize(this.getTextSize().floatValue());
                BigDecimal amountValue = BigDecimal.valueOf(recordCO.amount);
                // Amount and rate get the same zero and trailing-zero normalization as totals, so
                // a rate of 2.0 shows as 2 and the product is computed from the normalized values.
                BigDecimal bigDecimalAmount = amountValue.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : amountValue.stripTrailingZeros();
                BigDecimal rateValue = BigDecimal.valueOf(recordCO.rate);
                BigDecimal bigDecimalRate = rateValue.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : rateValue.stripTrailingZeros();
                // Total is amount times rate, e.g. 2 times 1.5 gives 3.0, which the next line
                // strips to 3.
                BigDecimal product = new BigDecimal(bigDecimalAmount.toString()).multiply(new BigDecimal(bigDecimalRate.toString()));
                BigDecimal total = product.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : product.stripTrailingZeros();
                double amountDouble = bigDecimalAmount.doubleValue();
                String amountText = NumberFormat.getInstance(Locale.US).format(amountDouble);
                ((TextView) cat.primaryText).setText(amountText);
                double rateDouble = bigDecimalRate.doubleValue();
                String rateText = NumberFormat.getInstance(Locale.US).format(rateDouble);
                ((TextView) cat.secondaryText).setText(rateText);
                double totalDouble = total.doubleValue();
                String totalText = NumberFormat.getInstance(Locale.US).format(totalDouble);
                ((TextView) cat.actionText).setText(totalText);
                // The row number is 1-based: position 0 shows 1.
                cat.subText.setText(position + 1 + "");
                // A non-empty label is shown in place of the menu button; an empty label hides the
                // label view and shows the button instead. label must not be null, since equals is
                // called on it.
                if (!recordCO.label.equals("")) {
                    cat.contentText.setText(recordCO.label);
                    cat.contentText.setVisibility(View.VISIBLE);
                    cat.menuButton.setVisibility(View.GONE);
                } else {
                    cat.contentText.setVisibility(View.GONE);
                    cat.menuButton.setVisibility(View.VISIBLE);
                }

                // Same night-mode test as mode 0, but the five cells get their backgrounds one by
                // one, and selected rows use a separate night drawable.
                switch (((MainHistory3Activity) this.activity).getResources().getConfiguration().uiMode & 48) {
                    case 16:
                        if (recordCO.selected) {
                            cat.primaryText.setBackgroundResource(R.drawable.row_selected);
                            cat.secondaryText.setBackgroundResource(R.drawable.row_selected);
                            cat.actionText.setBackgroundResource(R.drawable.row_selected);
                            cat.contentText.setBackgroundResource(R.drawable.row_selected);
                            cat.subText.setBackgroundResource(R.drawable.row_selected);
                        } else if ((position & 1) != 0) {
                            cat.primaryText.setBackgroundResource(R.drawable.row_day_odd);
                            cat.secondaryText.setBackgroundResource(R.drawable.row_day_odd);
                            cat.actionText.setBackgroundResource(R.drawable.row_day_odd);
                            cat.contentText.setBackgroundResource(R.drawable.row_day_odd);
                            cat.subText.setBackgroundResource(R.drawable.row_day_odd);
                        } else {
                            cat.primaryText.setBackgroundResource(R.drawable.row_day_even);
                            cat.secondaryText.setBackgroundResource(R.drawable.row_day_even);
                            cat.actionText.setBackgroundResource(R.drawable.row_day_even);
                            cat.contentText.setBackgroundResource(R.drawable.row_day_even);
                            cat.subText.setBackgroundResource(R.drawable.row_day_even);
                        }
                        break;
                    case 32:
                        if (recordCO.selected) {
                            cat.primaryText.setBackgroundResource(R.drawable.row_night_selected);
                            cat.secondaryText.setBackgroundResource(R.drawable.row_night_selected);
                            cat.actionText.setBackgroundResource(R.drawable.row_night_selected);
                            cat.contentText.setBackgroundResource(R.drawable.row_night_selected);
                            cat.subText.setBackgroundResource(R.drawable.row_night_selected);
                        } else if ((position & 1) != 0) {
                            cat.primaryText.setBackgroundResource(R.drawable.row_night_odd);
                            cat.secondaryText.setBackgroundResource(R.drawable.row_night_odd);
                            cat.actionText.setBackgroundResource(R.drawable.row_night_odd);
                            cat.contentText.setBackgroundResource(R.drawable.row_night_odd);
                            cat.subText.setBackgroundResource(R.drawable.row_night_odd);
                        } else {
                            cat.primaryText.setBackgroundResource(R.drawable.row_night_even);
                            cat.secondaryText.setBackgroundResource(R.drawable.row_night_even);
                            cat.actionText.setBackgroundResource(R.drawable.row_night_even);
                            cat.contentText.setBackgroundResource(R.drawable.row_night_even);
                            cat.subText.setBackgroundResource(R.drawable.row_night_even);
                        }
                }
            }
            default ->  {
                SearchHolder cat = (SearchHolder) holder;
                BillRecord recordCO = (BillRecord) this.items.get(position);
                ((SearchHolder) cat).editButton.setVisibility(View.GONE);
                ((SearchHolder) cat).deleteView.setTextSize(this.getTextSize().floatValue());
                ((SearchHolder) cat).dateView.setTextSize(this.getTextSize().floatValue());
                ((SearchHolder) cat).nameView.setTextSize(this.getTextSize().floatValue());
                ((SearchHolder) cat).valueView.setTextSize(this.getTextSize().floatValue());
                BigDecimal amountValue = BigDecimal.valueOf(recordCO.amount);
                // The normalized amount, rate and total are stored in the amount, rate and context
                // fields, overwriting the previous row's values on each bind.
                this.amount = amountValue.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : amountValue.stripTrailingZeros();
                BigDecimal rateValue = BigDecimal.valueOf(recordCO.rate);
                this.rate = rateValue.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : rateValue.stripTrailingZeros();
                BigDecimal product = new BigDecimal(((BigDecimal) this.amount).toString()).multiply(new BigDecimal(((BigDecimal) this.rate).toString()));
                this.context = product.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : product.stripTrailingZeros();
                ((SearchHolder) cat).noteView.setText(position + 1 + "");
                double amountTextD = ((BigDecimal) this.amount).doubleValue();
                String amountText = NumberFormat.getInstance(Locale.US).format(amountTextD);
                ((SearchHolder) cat).nameView.setText(amountText);
                double rateTextD = ((BigDecimal) this.rate).doubleValue();
                String rateText = NumberFormat.getInstance(Locale.US).format(rateTextD);
                ((SearchHolder) cat).valueView.setText(rateText);
                double totalTextD = ((BigDecimal) this.context).doubleValue();
                String totalText = NumberFormat.getInstance(Locale.US).format(totalTextD);
                ((SearchHolder) cat).dateView.setText(totalText);
                // An empty label clears deleteView explicitly, so a recycled holder does not keep
                // an earlier row's label.
                if (recordCO.label.equals("")) {
                    ((SearchHolder) cat).deleteView.setText("");
                } else {
                    ((SearchHolder) cat).deleteView.setText(recordCO.label);
                }

                // Unlike modes 0 and 1 there is no selected state here; rows are only striped by
                // position parity, in day or night drawables.
                switch (((SearchData) this.activity).getResources().getConfiguration().uiMode & 48) {
                    case 16:
                        if ((position & 1) != 0) {
                            ((SearchHolder) cat).container.setBackgroundResource(R.drawable.row_day_odd);
                            ((SearchHolder) cat).nameView.setBackgroundResource(R.drawable.row_day_odd);
                            ((SearchHolder) cat).valueView.setBackgroundResource(R.drawable.row_day_odd);
                            ((SearchHolder) cat).dateView.setBackgroundResource(R.drawable.row_day_odd);
                            ((SearchHolder) cat).deleteView.setBackgroundResource(R.drawable.row_day_odd);
                        } else {
                            ((SearchHolder) cat).container.setBackgroundResource(R.drawable.row_day_even);
                            ((SearchHolder) cat).nameView.setBackgroundResource(R.drawable.row_day_even);
                            ((SearchHolder) cat).valueView.setBackgroundResource(R.drawable.row_day_even);
                            ((SearchHolder) cat).dateView.setBackgroundResource(R.drawable.row_day_even);
                            ((SearchHolder) cat).deleteView.setBackgroundResource(R.drawable.row_day_even);
                        }
                        break;
                    case 32:
                        if ((position & 1) != 0) {
                            ((SearchHolder) cat).container.setBackgroundResource(R.drawable.row_night_odd);
                            ((SearchHolder) cat).nameView.setBackgroundResource(R.drawable.row_night_odd);
                            ((SearchHolder) cat).valueView.setBackgroundResource(R.drawable.row_night_odd);
                            ((SearchHolder) cat).dateView.setBackgroundResource(R.drawable.row_night_odd);
                            ((SearchHolder) cat).deleteView.setBackgroundResource(R.drawable.row_night_odd);
                        } else {
                            ((SearchHolder) cat).container.setBackgroundResource(R.drawable.row_night_even);
                            ((SearchHolder) cat).nameView.setBackgroundResource(R.drawable.row_night_even);
                            ((SearchHolder) cat).valueView.setBackgroundResource(R.drawable.row_night_even);
                            ((SearchHolder) cat).dateView.setBackgroundResource(R.drawable.row_night_even);
                            ((SearchHolder) cat).deleteView.setBackgroundResource(R.drawable.row_night_even);
                        }
                }
            }
        }
    }

    /**
     * Reads the TextSize string from the fontText preferences, defaulting to 13; mode 1 uses
     * MainHistory3Activity and every other mode SearchData, so calling it in mode 0 would fail the
     * cast. A stored value that is not a number makes parseFloat throw.
     */
    public Float getTextSize() {
        return switch (this.viewType) {
            case 1 ->  Float.parseFloat(((MainHistory3Activity) this.activity).getSharedPreferences("fontText", Context.MODE_PRIVATE).getString("TextSize", "13"));
            default ->  Float.parseFloat(((SearchData) this.activity).getSharedPreferences("fontText", Context.MODE_PRIVATE).getString("TextSize", "13"));
        };
    }

    /**
     * The given list is stored by reference and must be an ArrayList or the cast throws;
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void setItems(List items) {
        this.items = (ArrayList) items;
        notifyDataSetChanged();
    }
}
