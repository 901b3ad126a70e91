/*
 * RecyclerView adapter whose row kind is fixed when it is built: bills with a computed balance,
 * category groups whose total sums their bills and which host a nested bill list, or plain labeled
 * records. Balances are worked out at bind time by scanning every HistoryState in groups, adding
 * amount times rate of matching BillRecords and subtracting matching CashEntity cash. A group row
 * builds a kind 0 child adapter that shares the same groups list. Callers must set items, and
 * groups or owner as the kind needs, before the list is shown.
 */
package app.search.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bills.Bill;
import app.bills.BillsClickListener;
import app.bills.CategoryBills;
import app.cash.CashEntity;
import app.concurrent.AdapterFactory;
import app.history.MultiClickListener;
import app.history2.BillRecord;
import app.history2.HistoryState;
import app.row.RowHolder;

import com.jalvitia.caculator.R;
import com.jalvitia.caculator.storage.MainActivityStorage;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;


public final class BillsAdapter extends RecyclerView.Adapter {
    /**
     * Chooses the row kind for every position: 0 bills, 1 category groups, any other value labeled
     * records; it is final, so one adapter shows one kind only.
     */
    public final int viewType;

    /**
     * Elements must match viewType (Bill for 0, CategoryBills for 1, BillRecord otherwise),
     * because onBindViewHolder casts them without checks; it must be non-null before the list asks
     * for its size.
     */
    public ArrayList items;
    /**
     * Read as a List of HistoryState by kinds 0 and 1, and handed unchanged to nested bill
     * adapters.
     */
    public Object groups;

    /**
     * Read only by the default kind, which casts it to MainActivityStorage; group rows set it to
     * the parent adapter on their child adapters.
     */
    public Object owner;

    public BillsAdapter(int viewType) {
        super();
        this.viewType = viewType;
    }

    /**
     * Every kind counts the same way, one row per element of items.
     */
    @Override
    public int getItemCount() {
        switch (viewType) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            default:
                return items.size();
        }
    }

    /**
     * Picks the layout from the viewType field, not the parameter, and finds each child view once
     * here so binding only sets text and listeners.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.viewType) {
            case 0:
                View inflate = AdapterFactory.inflate(viewGroup, R.layout.item_transaction, viewGroup, false);
                TransactionHolder transactionHolder = new TransactionHolder(inflate);
                transactionHolder.dateView = inflate.findViewById(R.id.dateText);
                transactionHolder.timeView = inflate.findViewById(R.id.timeText);
                transactionHolder.amountView = inflate.findViewById(R.id.amountText);
                transactionHolder.rowLayout = inflate.findViewById(R.id.rowLayout);
                transactionHolder.noteView = inflate.findViewById(R.id.noteText);
                return transactionHolder;
            case 1:
                View groupView = AdapterFactory.inflate(viewGroup, R.layout.item_group, viewGroup, false);
                GroupHolder groupHolder = new GroupHolder(groupView);
                groupHolder.titleView = groupView.findViewById(R.id.groupTitle);
                groupHolder.totalView = groupView.findViewById(R.id.groupTotal);
                groupHolder.clickableRow = groupView.findViewById(R.id.clickableRow);
                groupHolder.transactionList = groupView.findViewById(R.id.transactionList);
                return groupHolder;
            default:
                final View rowView = AdapterFactory.inflate(viewGroup, R.layout.row_item, viewGroup, false);
                RowHolder rowHolder = new RowHolder(rowView);
                rowHolder.labelView = rowView.findViewById(R.id.rowItem);
                return rowHolder;
        }
    }

    /**
     * Each branch casts the holder directly, since onCreateViewHolder built it from the same
     * viewType field.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder ehh, int i) {

        switch (viewType) {
            case 0:

                TransactionHolder holder = (TransactionHolder)ehh;
                Bill bill = (Bill) items.get(i);
                /* a date of 1 ms marks bills that keep their own date and time labels */
                Date date = new Date(1);
                String date2;
                String string;

                // Objects.equals compares millisecond values, so only a bill dated exactly 1 ms
                // uses its stored label, and its note then fills the time slot.
                if (Objects.equals(bill.date, date)) {
                    date2 = bill.dateLabel;
                    string = bill.note;
                } else {
                    date2 = DateFormat.getDateInstance(2).format(bill.date);
                    /*go into 12 hour clock.*/
                    string = new SimpleDateFormat("hh:mm a").format(bill.date);
                }

                holder.dateView.setText(date2);
                holder.timeView.setText(string);
                // Balance of a bill: the sum of amount * rate over every BillRecord whose billId
                // equals the billId, minus the amounts of matching CashEntity items. For example,
                // records 10 x 1.5 and 4 x 2 with cash 5 give 18. Every group is scanned on each
                // bind.
                double dd = 0;
                Iterator<HistoryState> it2;

                List g = ((List) groups);
                it2 = g.iterator();

                while (it2.hasNext()) {
                    ArrayList<BillRecord> temp = it2.next().items;
                    for (BillRecord it : temp) {
                        if (it.billId == bill.billId) {
                            dd = dd + (it.amount * it.rate);
                        }
                    }
                }
                // A fresh iterator is needed because the first pass used up the previous one.
                it2 = g.iterator();
                double dd2 = 0;
                while (it2.hasNext()) {
                    ArrayList<CashEntity> temp = it2.next().selectedItems;
                    for (CashEntity it : temp) {
                        if (it.parentId == bill.billId) {
                            dd2 = dd2 + (it.cash);
                        }
                    }
                }

                // BigDecimal.valueOf goes through Double.toString, so 18.0 has scale 1 and
                // stripTrailingZeros makes it 18; zero takes its own branch with scale 0.
                final BigDecimal bigDecimal = BigDecimal.valueOf(dd - dd2);
                final BigDecimal bigDecimal2;
                if (bigDecimal.signum() == 0) {
                    bigDecimal2 = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    bigDecimal2 = bigDecimal.stripTrailingZeros();
                }
                // NumberFormat's default keeps at most three fraction digits and adds US grouping,
                // so 1234.5 shows as 1,234.5; a negative balance keeps its minus sign.
                final String string3 = NumberFormat.getInstance(Locale.US).format(bigDecimal2.doubleValue());
                holder.amountView.setText(string3);
                // The note view shows the bill's category, not its note.
                holder.noteView.setText(bill.category);

                holder.rowLayout.setOnClickListener(
                        new BillsClickListener(this, 3, bill));

                break;
            case 1:

                GroupHolder groupHolder = (GroupHolder) ehh;
                CategoryBills _pair = (CategoryBills) items.get(i);
                groupHolder.titleView.setText(_pair.category.name);

                // Sums run over every bill of the category and every history group, so bills with
                // balances 18 and -2 give a group total of 16.
                double dd1 = 0;
                double dd3 = 0;

                for (Bill _b : (ArrayList<Bill>) _pair.bills) {

                    for (HistoryState h : ((List<HistoryState>) groups)) {
                        for (BillRecord it : (ArrayList<BillRecord>) h.items) {
                            if (it.billId == _b.billId) {
                                dd1 = dd1 + (it.amount * it.rate);
                            }
                        }

                        for (CashEntity it : (ArrayList<CashEntity>) h.selectedItems) {
                            if (it.parentId == _b.billId) {

                                dd3 = dd3 + (it.cash);
                            }
                        }
                    }

                }

                final BigDecimal bigDecimal1 = BigDecimal.valueOf(dd1 - dd3);
                BigDecimal bigDecimal3;
                if (bigDecimal1.signum() == 0) {
                    bigDecimal3 = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    bigDecimal3 = bigDecimal1.stripTrailingZeros();
                }

                final String string8 = NumberFormat.getInstance(Locale.US).format(bigDecimal3.doubleValue());

                groupHolder.totalView.setText(string8);

                final MultiClickListener listener = new MultiClickListener(11, groupHolder);
                groupHolder.clickableRow.setOnClickListener(listener);

                // A new child adapter is built on each bind; it shares groups, so its per-bill
                // balances add up to the total shown here.
                BillsAdapter billsAdapter = new BillsAdapter(0);
                billsAdapter.items = _pair.bills;
                billsAdapter.groups = ((List) groups);
                billsAdapter.owner = this;

                LinearLayoutManager layoutManager = new LinearLayoutManager(groupHolder.itemView.getContext());
                groupHolder.transactionList.setLayoutManager(layoutManager);
                groupHolder.transactionList.setHasFixedSize(true);

                groupHolder.transactionList.setAdapter(billsAdapter);

                break;
            default:

                RowHolder row = (RowHolder) ehh;
                // Other kinds show one BillRecord label per row.
                final BillRecord inputText = (BillRecord) items.get(i);
                row.labelView.setText(inputText.label);
                row.labelView.setOnClickListener(
                        new BillsClickListener(this, 5, inputText ));

                final View labelView = row.labelView;

                /* alternate row backgrounds, chosen by the owner's day/night mode */
                final int dayNight = (((MainActivityStorage) owner).getResources().getConfiguration().uiMode & 0x30);
                if (dayNight != 16) {
                    if (dayNight == 32) {
                        if ((i & 1) == 0) {
                            labelView.setBackgroundResource(R.drawable.row_color_night_even_selector);
                        } else {
                            labelView.setBackgroundResource(R.drawable.row_color_night_selector);
                        }
                    }
                } else if ((i & 1) == 0) {
                    labelView.setBackgroundResource(R.drawable.row_color_day_even_selector);
                } else {
                    labelView.setBackgroundResource(R.drawable.row_color);
                }
                break;
        }
    }

    /**
     * Keeps the caller's list itself, then rebinds every row because no finer change is reported.
     */
    public void setItems(ArrayList _items) {

        items = _items;
        notifyDataSetChanged();

    }


}
