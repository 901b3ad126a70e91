/*
 * Binds a list of HistoryEntry rows, each with an amount, a rate and a label, to a RecyclerView,
 * and keeps the editing state that ItemViewHolder's listeners share. Every bind multiplies amount
 * by rate with BigDecimal and formats the three numbers. It colours the row by night mode, checked
 * state and position parity. It then uses displayMode and selectedPosition to choose which of the
 * row's labels are replaced by input fields. Listeners change displayMode, the selection positions
 * and the pending-edit fields, then call notifyDataSetChanged, so all rows are rebuilt from this
 * state. Saving and edits go out through the PageFragment handler fields.
 */
package app.pager;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitia.caculator.R;

import app.ads.HistoryEntry;
import app.concurrent.AdapterFactory;
import app.history2.BillRecord;
import androidx.appcompat.app.AppCompatActivity;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


public final class ItemAdapter extends RecyclerView.Adapter {
    /**
     * Row entries as HistoryEntry; list position i is shown as number i+1, and listeners index the
     * list with getAdapterPosition.
     */
    public ArrayList items;
    /**
     * Scratch values overwritten on every bind; after binding they hold the last bound row's
     * numbers, not a running total.
     */
    public BigDecimal subtotal;
    public BigDecimal amount;
    public BigDecimal rate;
    public AppCompatActivity context;
    /**
     * 6 plain labels, 1 label editor, 2 amount editor and 3 rate editor on selectedPosition; any
     * other value keeps the empty-label choice and skips the mode blocks.
     */
    public int displayMode;
    public int selectedPosition;
    /**
     * Rows where the pending numeric edit (A) and the pending label edit (B) were typed; read only
     * while the matching flag is true.
     */
    public int inputPositionA;
    public int inputPositionB;
    public int pendingPosition;
    public PageFragment presenterMain;
    public PageFragment deleteHandler;
    public PageFragment editHandlerA;
    public PageFragment editHandlerB;
    public PageFragment selectHandler;
    public PageFragment longPressHandler;
    public PageFragment focusHandler;
    /**
     * Set by AmountTextWatcher and cleared by ButtonClickListener once the edit is passed on;
     * hasPendingAmount holds a label edit in pendingText, and the other two hold a number in
     * pendingValue.
     */
    public boolean hasPendingAmount;
    public boolean hasPendingPrice;
    public boolean hasPendingQuantity;
    public double pendingValue;
    public String pendingText;
    /**
     * Used for the keyboard and the suggestion list, while context supplies resources and
     * preferences.
     */
    public AppCompatActivity adapterContext;
    /**
     * BillRecord entries whose labels feed nameInput's suggestions.
     */
    public List suggestions;

    /**
     * Does nothing unless the input method is accepting text and a view holds focus. Otherwise it
     * hides the keyboard for the currently focused view's window.
     */
    public static void hideKeyboard(AppCompatActivity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        if (inputMethodManager.isAcceptingText() && activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public final int getItemCount() {
        // items must be set before the adapter is attached, since it is read directly.
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        ArrayList arrayList = this.items;
        // Position 0 shows as "1"; the label and the badge get the same text.
        String number = "" + (i + 1);
        viewHolder.numberLabel.setText(number);
        viewHolder.numberBadge.setText(number);
        // The size comes from preferences on each call, so a changed setting shows at the next
        // bind.
        viewHolder.descriptionView.setTextSize(loadTextSize().floatValue());
        viewHolder.priceInput.setTextSize(loadTextSize().floatValue());
        viewHolder.priceLabel.setTextSize(loadTextSize().floatValue());
        viewHolder.amountInput.setTextSize(loadTextSize().floatValue());
        viewHolder.amountLabel.setTextSize(loadTextSize().floatValue());
        viewHolder.totalLabel.setTextSize(loadTextSize().floatValue());
        viewHolder.nameInput.setTextSize(loadTextSize().floatValue());
        // Chooses clearButton or descriptionView from whether the label is empty or missing. The
        // mode blocks below may set these views again.
        if (TextUtils.isEmpty(((HistoryEntry) arrayList.get(i)).details)) {
            viewHolder.clearButton.setVisibility(0);
            viewHolder.descriptionView.setVisibility(8);
        } else {
            viewHolder.clearButton.setVisibility(8);
            viewHolder.descriptionView.setVisibility(0);
        }
        // BigDecimal.valueOf goes through the double's shortest string, so 3.0 gives 3.0 and
        // stripping makes it 3, while 2.50 is stored as 2.5. Zero is replaced with a scale-0 zero
        // rather than stripped.
        BigDecimal amountValue = BigDecimal.valueOf(((HistoryEntry) arrayList.get(i)).numbersA);
        if (amountValue.signum() == 0) {
            amountValue = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            amountValue = amountValue.stripTrailingZeros();
        }
        // amount and rate are fields, so the product below reads the values just set for this row.
        this.amount = amountValue;
        BigDecimal rateValue = BigDecimal.valueOf(((HistoryEntry) arrayList.get(i)).numbersB);
        if (rateValue.signum() == 0) {
            rateValue = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            rateValue = rateValue.stripTrailingZeros();
        }
        this.rate = rateValue;
        // Multiplies the normalized values exactly, so amount 3 and rate 2.5 give 7.5; only
        // formatDecimal later converts back to double.
        BigDecimal product = new BigDecimal(this.amount.toString()).multiply(new BigDecimal(this.rate.toString()));
        if (product.signum() == 0) {
            product = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            product = product.stripTrailingZeros();
        }
        this.subtotal = product;
        // The labels always get the formatted values; the mode blocks below only choose whether
        // these labels or the inputs are visible.
        viewHolder.amountLabel.setText(formatDecimal(this.amount));
        viewHolder.priceLabel.setText(formatDecimal(this.rate));
        viewHolder.totalLabel.setText(formatDecimal(this.subtotal));
        viewHolder.descriptionView.setText(((HistoryEntry) arrayList.get(i)).details);
        // Night bits of the Android configuration: 16 is day and 32 is night; any other value sets
        // no background, leaving whatever the recycled view had.
        int nightMode = this.context.getResources().getConfiguration().uiMode & 48;
        if (nightMode != 16) {
            if (nightMode == 32) {
                if (((HistoryEntry) arrayList.get(i)).checked) {
                    viewHolder.rowBackground.setBackgroundResource(2131231059);
                    viewHolder.amountLabel.setBackgroundResource(2131231059);
                    viewHolder.priceLabel.setBackgroundResource(2131231059);
                    viewHolder.totalLabel.setBackgroundResource(2131231059);
                    viewHolder.descriptionView.setBackgroundResource(2131231059);
                    viewHolder.numberLabel.setBackgroundResource(2131231059);
                    // The badge background is the same resource in every branch.
                    viewHolder.numberBadge.setBackgroundResource(2131099685);
                } else if ((i & 1) != 0) {
                    viewHolder.rowBackground.setBackgroundResource(2131231056);
                    viewHolder.amountLabel.setBackgroundResource(2131231056);
                    viewHolder.priceLabel.setBackgroundResource(2131231056);
                    viewHolder.totalLabel.setBackgroundResource(2131231056);
                    viewHolder.descriptionView.setBackgroundResource(2131231056);
                    viewHolder.numberLabel.setBackgroundResource(2131231056);
                    viewHolder.numberBadge.setBackgroundResource(2131099685);
                } else {
                    viewHolder.rowBackground.setBackgroundResource(2131231057);
                    viewHolder.amountLabel.setBackgroundResource(2131231057);
                    viewHolder.priceLabel.setBackgroundResource(2131231057);
                    viewHolder.totalLabel.setBackgroundResource(2131231057);
                    viewHolder.descriptionView.setBackgroundResource(2131231057);
                    viewHolder.numberLabel.setBackgroundResource(2131231057);
                    viewHolder.numberBadge.setBackgroundResource(2131099685);
                }
            }
        } else if (((HistoryEntry) arrayList.get(i)).checked) {
            viewHolder.rowBackground.setBackgroundResource(2131231054);
            viewHolder.amountLabel.setBackgroundResource(2131231054);
            viewHolder.priceLabel.setBackgroundResource(2131231054);
            viewHolder.totalLabel.setBackgroundResource(2131231054);
            viewHolder.descriptionView.setBackgroundResource(2131231054);
            viewHolder.numberLabel.setBackgroundResource(2131231054);
            viewHolder.numberBadge.setBackgroundResource(2131099685);
        } else if ((i & 1) != 0) {
            viewHolder.rowBackground.setBackgroundResource(2131231052);
            viewHolder.amountLabel.setBackgroundResource(2131231052);
            viewHolder.priceLabel.setBackgroundResource(2131231052);
            viewHolder.totalLabel.setBackgroundResource(2131231052);
            viewHolder.descriptionView.setBackgroundResource(2131231052);
            viewHolder.numberLabel.setBackgroundResource(2131231052);
            viewHolder.numberBadge.setBackgroundResource(2131099685);
        } else {
            viewHolder.rowBackground.setBackgroundResource(2131231055);
            viewHolder.amountLabel.setBackgroundResource(2131231055);
            viewHolder.priceLabel.setBackgroundResource(2131231055);
            viewHolder.totalLabel.setBackgroundResource(2131231055);
            viewHolder.descriptionView.setBackgroundResource(2131231055);
            viewHolder.numberLabel.setBackgroundResource(2131231055);
            viewHolder.numberBadge.setBackgroundResource(2131099685);
        }
        // Each branch sets every input and label it touches, because a recycled holder may still
        // show another mode's inputs.
        int mode = this.displayMode;
        // Mode 6 repeats the empty-label choice and hides all three inputs.
        if (mode == 6) {
            if (TextUtils.isEmpty(((HistoryEntry) arrayList.get(i)).details)) {
                viewHolder.descriptionView.setVisibility(8);
                viewHolder.clearButton.setVisibility(0);
            } else {
                viewHolder.descriptionView.setVisibility(0);
                viewHolder.clearButton.setVisibility(8);
            }
            viewHolder.nameInput.setVisibility(8);
            viewHolder.amountInput.setVisibility(8);
            viewHolder.amountLabel.setVisibility(0);
            viewHolder.priceInput.setVisibility(8);
            viewHolder.priceLabel.setVisibility(0);
        } else if (mode == 1) {
            // Only the selected row gets the editor, and nameInput gets the stored label so typing
            // starts from it.
            if (i == this.selectedPosition) {
                viewHolder.nameInput.setVisibility(0);
                viewHolder.descriptionView.setVisibility(8);
                viewHolder.nameInput.setText(((HistoryEntry) arrayList.get(this.selectedPosition)).details);
                viewHolder.clearButton.setVisibility(8);
                viewHolder.amountInput.setVisibility(8);
                viewHolder.amountLabel.setVisibility(0);
                viewHolder.priceInput.setVisibility(8);
                viewHolder.priceLabel.setVisibility(0);
            } else if (((HistoryEntry) arrayList.get(i)).details == null) {
                // Store a copy of the entry with an empty label in place of the missing one
                PageFragment controller = this.presenterMain;
                HistoryEntry source = (HistoryEntry) arrayList.get(i);
                int id = source.id;
                // The copy keeps amount, rate, id and page and clears the selection. This
                // row's visibility is left as set above.
                HistoryEntry copy = new HistoryEntry(source.numbersA, source.numbersB);
                copy.details = "";
                copy.checked = false;
                copy.id = id;
                copy.page = source.page;
                controller.viewModel.saveEntry(copy);
            } else if (((HistoryEntry) arrayList.get(i)).details.equals("")) {
                viewHolder.descriptionView.setVisibility(8);
                viewHolder.clearButton.setVisibility(0);
                viewHolder.nameInput.setVisibility(8);
                viewHolder.amountInput.setVisibility(8);
                viewHolder.amountLabel.setVisibility(0);
                viewHolder.priceInput.setVisibility(8);
                viewHolder.priceLabel.setVisibility(0);
            } else {
                viewHolder.descriptionView.setVisibility(0);
                viewHolder.clearButton.setVisibility(8);
                viewHolder.nameInput.setVisibility(8);
                viewHolder.amountInput.setVisibility(8);
                viewHolder.amountLabel.setVisibility(0);
                viewHolder.priceInput.setVisibility(8);
                viewHolder.priceLabel.setVisibility(0);
            }
        } else if (mode == 2) {
            // Rows other than the selected one keep their labels but still get the empty-label
            // choice.
            if (i == this.selectedPosition) {
                viewHolder.nameInput.setVisibility(8);
                viewHolder.priceInput.setVisibility(8);
                viewHolder.priceLabel.setVisibility(0);
                BigDecimal editAmount = BigDecimal.valueOf(((HistoryEntry) arrayList.get(this.selectedPosition)).numbersA);
                if (editAmount.signum() == 0) {
                    editAmount = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    editAmount = editAmount.stripTrailingZeros();
                }
                // A zero amount leaves the input empty instead of showing 0; otherwise 1500 shows
                // as "1,500", which AmountTextWatcher strips of commas.
                if (((HistoryEntry) arrayList.get(this.selectedPosition)).numbersA == 0.0d) {
                    viewHolder.amountInput.setText("");
                } else {
                    viewHolder.amountInput.setText(formatDecimal(editAmount));
                }
                if (TextUtils.isEmpty(((HistoryEntry) arrayList.get(i)).details)) {
                    viewHolder.clearButton.setVisibility(0);
                    viewHolder.descriptionView.setVisibility(8);
                } else {
                    viewHolder.clearButton.setVisibility(8);
                    viewHolder.descriptionView.setVisibility(0);
                }
                viewHolder.amountInput.setVisibility(0);
                viewHolder.amountLabel.setVisibility(8);
            } else {
                viewHolder.nameInput.setVisibility(8);
                viewHolder.priceInput.setVisibility(8);
                viewHolder.priceLabel.setVisibility(0);
                if (TextUtils.isEmpty(((HistoryEntry) arrayList.get(i)).details)) {
                    viewHolder.clearButton.setVisibility(0);
                    viewHolder.descriptionView.setVisibility(8);
                } else {
                    viewHolder.clearButton.setVisibility(8);
                    viewHolder.descriptionView.setVisibility(0);
                }
                viewHolder.amountInput.setVisibility(8);
                viewHolder.amountLabel.setVisibility(0);
            }
        } else if (mode == 3) {
            if (i == this.selectedPosition) {
                viewHolder.nameInput.setVisibility(8);
                viewHolder.amountInput.setVisibility(8);
                viewHolder.amountLabel.setVisibility(0);
                // Same as mode 2, for the rate in numbersB.
                BigDecimal editRate = BigDecimal.valueOf(((HistoryEntry) arrayList.get(this.selectedPosition)).numbersB);
                if (editRate.signum() == 0) {
                    editRate = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    editRate = editRate.stripTrailingZeros();
                }
                if (((HistoryEntry) arrayList.get(this.selectedPosition)).numbersB == 0.0d) {
                    viewHolder.priceInput.setText("");
                } else {
                    viewHolder.priceInput.setText(formatDecimal(editRate));
                }
                if (TextUtils.isEmpty(((HistoryEntry) arrayList.get(i)).details)) {
                    viewHolder.clearButton.setVisibility(0);
                    viewHolder.descriptionView.setVisibility(8);
                } else {
                    viewHolder.clearButton.setVisibility(8);
                    viewHolder.descriptionView.setVisibility(0);
                }
                viewHolder.priceInput.setVisibility(0);
                viewHolder.priceLabel.setVisibility(8);
            } else {
                viewHolder.nameInput.setVisibility(8);
                viewHolder.amountInput.setVisibility(8);
                viewHolder.amountLabel.setVisibility(0);
                if (TextUtils.isEmpty(((HistoryEntry) arrayList.get(i)).details)) {
                    viewHolder.clearButton.setVisibility(0);
                    viewHolder.descriptionView.setVisibility(8);
                } else {
                    viewHolder.clearButton.setVisibility(8);
                    viewHolder.descriptionView.setVisibility(0);
                }
                viewHolder.priceInput.setVisibility(8);
                viewHolder.priceLabel.setVisibility(0);
            }
        }
        // pointerCheck (the current row) shows numberBadge instead of numberLabel. Both carry the same number.
        if (((HistoryEntry) arrayList.get(i)).pointerCheck) {
            viewHolder.numberBadge.setVisibility(0);
            viewHolder.numberLabel.setVisibility(8);
        } else {
            viewHolder.numberBadge.setVisibility(8);
            viewHolder.numberLabel.setVisibility(0);
        }
        // Collects distinct non-empty labels in first-seen order, so "A", "", "A", "B" give "A",
        // "B"; a new ArrayAdapter is built on each bind.
        ArrayList labels = new ArrayList();
        for (BillRecord billRecord : (List<BillRecord>) this.suggestions) {
            if (!labels.contains(billRecord.label) && !billRecord.label.isEmpty()) {
                labels.add(billRecord.label);
            }
        }
        viewHolder.nameInput.setAdapter(new ArrayAdapter(this.adapterContext, android.R.layout.simple_list_item_1, labels));
        // Replaced on each bind; action 0 opens the suggestion list on tap.
        viewHolder.nameInput.setOnClickListener(new ButtonClickListener(viewHolder, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses one layout whatever viewType is, and the holder keeps a reference to this
        // adapter.
        return new ItemViewHolder(this, AdapterFactory.inflate(viewGroup, 2131492946, viewGroup, false));
    }

    /**
     * True when at least one entry is checked; an empty list gives false.
     */
    public final boolean hasSelectedItems() {
        boolean anySelected = false;
        for (HistoryEntry entry : (ArrayList<HistoryEntry>) this.items) {
            if (entry.checked) {
                anySelected = true;
            }
        }
        return anySelected;
    }

    public final String formatDecimal(BigDecimal bigDecimal) {
        // Uses US grouping and at most three fraction digits, so 1234.5 gives "1,234.5" and
        // 0.12345 gives "0.123"; the value passes through double first.
        return NumberFormat.getInstance(Locale.US).format(bigDecimal.doubleValue());
    }

    public final Float loadTextSize() {
        // Reads the string "TextSize" from the "fontText" preferences, defaulting to "13"; a
        // stored value that is not a number makes parseFloat throw.
        return Float.valueOf(Float.parseFloat(this.context.getSharedPreferences("fontText", 0).getString("TextSize", "13")));
    }
}
