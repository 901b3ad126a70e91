/*
 * Binds the detail screen's payment list to rows. It reads the activity's items list directly, so
 * the count and the rows follow whatever the activity currently holds. A tap never edits the shown
 * object: it builds a copy with the selection flipped and saves that copy on a new thread. The
 * list changes only when the observer refills items and notifies this adapter.
 */
package app.cash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.concurrent.AdapterFactory;

import cash.CashEntryTask;

import com.jalvitia.caculator.R;
import com.jalvitia.caculator.cash_details.CashDetailsMainActivity;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * The payments of CashDetailsMainActivity's bill: date, time, amount and note. A tap selects or
 * unselects a payment.
 */
public final class CashAdapter extends RecyclerView.Adapter<CashAdapter.Row> {
    public final CashDetailsMainActivity activity;

    public CashAdapter(CashDetailsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Read on every layout pass, so the activity must notify this adapter after it changes
        // items.
        return activity.items.size();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(AdapterFactory.inflate(parent, R.layout.cash_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        CashEntity payment = (CashEntity) activity.items.get(position);
        row.dateView.setText(payment.date);
        row.timeView.setText(payment.time);
        // A null amount shows blank. Otherwise US grouping applies whatever the device locale:
        // 1234.5 shows as 1,234.5, and 1234.5678 as 1,234.568.
        row.amountView.setText(payment.cash == null ? "" : NumberFormat.getInstance(Locale.US).format(BigDecimal.valueOf(payment.cash).doubleValue()));
        row.noteView.setText(payment.details);
        // Selected payments get the selected background; all others share one plain background.
        row.itemView.setBackgroundResource(payment.checked ? R.drawable.row_selected : R.drawable.row_day_even);
        row.itemView.setOnClickListener(view -> {
            // A copy rather than a change to payment, so the shown row keeps its old state until
            // the stored data comes back through the observer.
            CashEntity copy = new CashEntity(payment.cash, payment.date, payment.time);
            copy.cashId = payment.cashId;
            copy.parentId = payment.parentId;
            copy.details = payment.details;
            copy.checked = !payment.checked;
            // Mode 1 saves the copy as an update, off the UI thread.
            new Thread(new CashEntryTask(activity, copy, 1)).start();
        });
    }

    /**
     * Finds the four text views once per row view, so binding does not search the layout again.
     */
    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView dateView;
        public final TextView timeView;
        public final TextView amountView;
        public final TextView noteView;

        public Row(View view) {
            super(view);
            dateView = view.findViewById(R.id.cash_date);
            timeView = view.findViewById(R.id.cash_time);
            amountView = view.findViewById(R.id.cash_amount);
            noteView = view.findViewById(R.id.cash_note);
        }
    }
}
