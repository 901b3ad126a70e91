/*
 * Binds bills to RecyclerView rows. Each bind sorts the list, formats the bill's date and time,
 * works out its amount, picks a background and chooses whether the category label or the edit
 * button shows. Unpaid bills total the line items in lineItems whose billId matches; paid bills
 * show their stored paidAmount. The activity fields and navigator are read by the row listeners,
 * so they must be set before rows are clicked. timeLabel, categoryLabel and selectedBillId hold
 * the values of the row bound most recently.
 */
package app.bills;

import androidx.recyclerview.widget.RecyclerView;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.concurrent.AdapterFactory;
import app.history2.BillRecord;
import app.history2.HistoryState;
import app.sorting.ItemComparator;

import com.jalvitia.caculator.R;
import com.jalvitia.caculator.bills_list.BillsMainActivity;
import com.google.android.material.button.MaterialButton;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;


public final class BillsAdapter extends RecyclerView.Adapter {
    public String categoryLabel;
    public BillsActionModeCallback navigator;
    public BillsMainActivity listActivity;
    public BillsMainActivity mainActivity;
    public BillsMainActivity editActivity;
    public BillsMainActivity hostActivity;
    /**
     * Sorted in place on every bind, so the positions the listeners read refer to this sorted
     * order.
     */
    public ArrayList bills;
    /**
     * HistoryState objects whose items lists hold BillRecords; read only when an unpaid bill is
     * bound.
     */
    public List lineItems;
    public String timeLabel;
    public long selectedBillId;

    @Override
    public final int getItemCount() {
        return this.bills.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BillViewHolder billViewHolder = (BillViewHolder) viewHolder;
        // Sorting before each get keeps position i consistent with the sorted order, even if bills
        // changed since the last bind.
        Collections.sort(this.bills, new ItemComparator(3));
        Bill bill = (Bill) this.bills.get(i);
        String timeText = "";
        String dateText = "";
        // A date of one millisecond past the epoch marks a bill that shows its stored labels
        if (Objects.equals(bill.date, new Date(1L))) {
            String storedDate = bill.dateLabel;
            timeText = bill.note;
            dateText = storedDate;
        } else {
            try {
                Date date = bill.date;
                dateText = DateFormat.getDateInstance(2).format(date);
                // Style 2 is DateFormat.MEDIUM; the time uses a 12-hour clock with AM/PM, such as
                // 02:05 PM.
                timeText = new SimpleDateFormat("hh:mm a").format(date);
            } catch (Exception e) {
                // A null date makes the first format throw before either text is set, so both date
                // and time stay empty.
                dateText = "";
            }
        }
        this.timeLabel = timeText;
        // Stored before the line-item loop, which matches records against this id.
        this.selectedBillId = bill.billId;
        billViewHolder.dateView.setText(dateText);
        billViewHolder.timeView.setText(this.timeLabel);
        BigDecimal.valueOf(0L);
        BigDecimal.valueOf(0L);
        this.categoryLabel = bill.category;
        BillsMainActivity billsMainActivity = this.hostActivity;
        boolean isPaid = bill.isPaid;
        TextView textView = billViewHolder.categoryView;
        double total;
        if (!isPaid) {
            // Sum the line items that belong to this bill
            Iterator stateIterator = this.lineItems.iterator();
            total = 0.0d;
            while (stateIterator.hasNext()) {
                Iterator recordIterator = ((ArrayList) ((HistoryState) stateIterator.next()).items).iterator();
                while (recordIterator.hasNext()) {
                    BillRecord billRecord = (BillRecord) recordIterator.next();
                    // A record belongs to a bill when its billId equals the bill id. Each record
                    // adds amount times rate, e.g. 3 × 2.5 adds 7.5.
                    if (billRecord.billId == this.selectedBillId) {
                        total += billRecord.amount * billRecord.rate;
                    }
                }
            }
            textView.setText(this.categoryLabel);
        } else {
            // Paid bills skip the line items and show their stored paidAmount with the
            // add_line_item label.
            total = bill.paidAmount;
            textView.setText(billsMainActivity.getString(R.string.add_line_item));
        }
        BigDecimal totalDecimal = BigDecimal.valueOf(total);
        // Zero is replaced by an unscaled 0 rather than stripped. A nonzero total loses trailing
        // zeros, so 100.0 becomes 1E+2, which is still 100 as a double.
        BigDecimal amount = totalDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : totalDecimal.stripTrailingZeros();
        // Row background depends on the day/night mode and on selection and parity
        int nightMode = billsMainActivity.getResources().getConfiguration().uiMode & 48;
        LinearLayout linearLayout = billViewHolder.rowLayout;
        if (nightMode != 16) {
            if (nightMode == 32) {
                if (bill.selected) {
                    linearLayout.setBackgroundResource(R.drawable.white_row_bg_night_selected);
                } else if ((i & 1) != 0) {
                    linearLayout.setBackgroundResource(R.drawable.white_row_bg_night);
                } else {
                    linearLayout.setBackgroundResource(R.drawable.white_row_bg_night1);
                }
            }
        } else if (bill.selected) {
            linearLayout.setBackgroundResource(R.drawable.white_row_bg_selected);
        } else if ((i & 1) != 0) {
            linearLayout.setBackgroundResource(R.drawable.white_row_bg);
        } else {
            linearLayout.setBackgroundResource(R.drawable.white_row_bg1);
        }
        // Locale.US groups with commas and keeps at most three fraction digits by default, so
        // 1234.5 shows as 1,234.5.
        String formattedAmount = NumberFormat.getInstance(Locale.US).format(amount.doubleValue());
        TextView amountView = billViewHolder.amountView;
        amountView.setText(formattedAmount);
        String category = this.categoryLabel;
        MaterialButton materialButton = billViewHolder.editButton;
        // 8 is GONE and 0 is VISIBLE. The check uses bill.category even for paid bills, whose
        // label shows the add_line_item string instead.
        if (category == null || category.equals("")) {
            textView.setVisibility(8);
            materialButton.setVisibility(0);
        } else {
            textView.setVisibility(0);
            materialButton.setVisibility(8);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each holder receives this adapter so that its listeners can reach bills and the
        // activities.
        return new BillViewHolder(this, AdapterFactory.inflate(viewGroup, R.layout.bills_row, viewGroup, false));
    }
}
