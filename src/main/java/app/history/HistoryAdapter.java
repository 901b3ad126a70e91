/*
 * Binds each saved bill to a card in a RecyclerView. Each card shows the bill's date, its time, an
 * icon chosen by displayMode and paid state, a title and a formatted total. For unpaid bills the
 * card also has an expandable nested list of entries. The entries come from the shared items list,
 * are matched to the bill by billId, and are handed to a mode-0 ItemAdapter. Selection lives in
 * selectedRecords and expansion in expandedStates; SelectionClickListener changes both and asks
 * this adapter to redraw. The setters replace state and call notifyDataSetChanged so every card is
 * bound again.
 */
package app.history;

import androidx.recyclerview.widget.RecyclerView;

import android.app.AlertDialog;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.AdsConsentHelper;
import app.bills.Bill;
import app.bills.DismissDialogListener;
import app.concurrent.AdapterFactory;
import app.history2.BillRecord;
import androidx.appcompat.app.AppCompatActivity;
import app.ledger.ui.InputDialogs;
import app.ledger.ui.SaveClickListener;
import app.sorting.ItemComparator;

import com.jalvitia.caculator.MainActivity;
import com.jalvitia.caculator.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class HistoryAdapter extends RecyclerView.Adapter
{
	/**
	 * Used for strings, icons, the inner adapter's context and the inner lists' layout managers.
	 */
	public MainActivity activity;
	/**
	 * Receives the current selection from SelectionClickListener through setSelectedItems.
	 */
	public MainActivity listContext;
	public MainActivity iconContext;
	/**
	 * Its panelController supplies the context that showEditDialog builds its dialog in, and
	 * receives edited values through SaveClickListener.
	 */
	public MainActivity dialogHost;
	/**
	 * One card per bill. The list is sorted in place on every bind.
	 */
	public ArrayList<Bill> records;
	/**
	 * Hold the strings of whichever card was bound last and are overwritten on each bind.
	 */
	public String dateText;
	public String timeText;
	public AdsConsentHelper iconProvider;
	/**
	 * Expanded flags are keyed by adapter position, not by bill, so a flag stays with its slot
	 * when records is replaced or reordered.
	 */
	public SparseBooleanArray expandedStates;
	/**
	 * Entries of all bills together; each bind of an unpaid card filters this list by billId.
	 */
	public List<BillRecord> items;
	/**
	 * While this list is non-empty, tapping a card toggles its selection instead of its expansion.
	 */
	public ArrayList<Bill> selectedRecords;
	/**
	 * A value of 1 picks one pair of icons; any other value picks the other pair.
	 */
	public int displayMode;

	@Override
	public int getItemCount()
	{
		return records.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		HistoryViewHolder hvh = (HistoryViewHolder) holder;

		// The sort runs before get(position), so position always indexes the sorted order.
		Collections.sort(records, new ItemComparator(2));

		iconProvider = new AdsConsentHelper();
		iconProvider.activity = activity;

		final Bill record = records.get(position);
		// The date uses the device locale's medium style. The time uses a 12-hour clock, so 14:05
		// shows as "02:05 PM" in an English locale.
		dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(record.date);
		timeText = new SimpleDateFormat("hh:mm a").format(record.date);

		hvh.dateView.setText(dateText);
		hvh.timeView.setText(timeText);

		// The icon depends on both displayMode and isPaid, which gives four combinations.
		if(displayMode == 1)
		{
			if(record.isPaid)
				hvh.icon.setImageDrawable(iconProvider.getIcon(4));
			else
				hvh.icon.setImageDrawable(iconProvider.getIcon(6));
		}
		else
		{
			if(record.isPaid)
				hvh.icon.setImageDrawable(iconProvider.getIcon(5));
			else
				hvh.icon.setImageDrawable(iconProvider.getIcon(3));
		}

		ArrayList<BillRecord> itemsInSession = new ArrayList<>();

		// A paid bill never fills itemsInSession, so its nested list is bound empty.
		if(record.isPaid)
		{
			hvh.titleView.setText(this.activity.getString(R.string.total));
			// Summary cards show the stored paidAmount, not a sum of entries.
			BigDecimal totalDec = BigDecimal.valueOf(record.paidAmount).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(record.paidAmount).stripTrailingZeros();
			// NumberFormat for Locale.US groups thousands and keeps at most three fraction digits,
			// so 1234.5 becomes "1,234.5" and 2.34567 becomes "2.346".
			hvh.totalView.setText(NumberFormat.getInstance(Locale.US).format(totalDec.doubleValue()));
		}
		else
		{
			hvh.titleView.setText(record.category);

			double total = 0;
			for(BillRecord rec : items)
			{
				// An entry belongs to this bill when its billId equals billId. Entries 2 × 3 and
				// 1.5 × 4 give a total of 12. This scans all items on every bind.
				if(rec.billId == record.billId)
				{
					total += rec.amount * rec.rate;
					itemsInSession.add(rec);
				}
			}

			BigDecimal totalDec = BigDecimal.valueOf(total).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(total).stripTrailingZeros();
			hvh.totalView.setText(NumberFormat.getInstance(Locale.US).format(totalDec.doubleValue()));
		}

		// ItemAdapter numbers rows from position + 1, so the last matching entry in items becomes
		// row 1.
		Collections.reverse(itemsInSession);

		// Set up inner RecyclerView
		ItemAdapter innerAdapter = new ItemAdapter(0);
		new ArrayList<>();
		// Mode 0 makes the inner adapter render entry rows. Both parent and host point back to
		// this adapter, and recyclerView lets the static helpers scan its rows.
		innerAdapter.items = itemsInSession;
		innerAdapter.context = activity;
		innerAdapter.recyclerView = hvh.itemsList;
		innerAdapter.parent = this;
		innerAdapter.host = this;
		hvh.itemsList.setLayoutManager(new LinearLayoutManager(activity));
		hvh.itemsList.setAdapter(innerAdapter);

		// The background marks whether this bill is in the current selection.
		if(selectedRecords.contains(record))
			hvh.card.setBackgroundResource(R.drawable.row_selector);
		else
			hvh.card.setBackgroundResource(R.drawable.bill_selectable);

		// The listener captures this bind's position, which is the key it uses in expandedStates.
		hvh.card.setOnClickListener(new SelectionClickListener(this, record, position));

		// A paid card always stays collapsed, whatever its flag says.
		if(!record.isPaid)
			hvh.expandLayout.setVisibility(expandedStates.get(position, false) ? View.VISIBLE : View.GONE);
		else
			hvh.expandLayout.setVisibility(View.GONE);

		hvh.card.setOnLongClickListener(new LongPressListener(4, record, this));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = AdapterFactory.inflate(parent, R.layout.history_card, parent, false);

		HistoryViewHolder hvh = new HistoryViewHolder(v);
		hvh.dateView = v.findViewById(R.id.date);
		hvh.timeView = v.findViewById(R.id.time);
		hvh.totalView = v.findViewById(R.id.total);
		hvh.titleView = v.findViewById(R.id.category);
		hvh.expandLayout = v.findViewById(R.id.expand_layout);
		hvh.itemsList = v.findViewById(R.id.itemsList);
		hvh.card = v.findViewById(R.id.date_card);
		hvh.icon = v.findViewById(R.id.icon);

		return hvh;
	}

	/**
	 * Opens a dialog that edits one field of an entry, chosen by mode. SaveClickListener receives
	 * all three inputs, the record and the mode.
	 */
	public void showEditDialog(final BillRecord record, final int mode)
	{
		InputDialogs dialogs = dialogHost.panelController;
		AppCompatActivity owner = dialogs.context;
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		builder.setCancelable(true);
		View view = LayoutInflater.from(owner).inflate(R.layout.edit_dialog, null);
		EditText amountInput = view.findViewById(R.id.editAmount);
		EditText rateInput = view.findViewById(R.id.editRate);
		EditText labelInput = view.findViewById(R.id.editLabel);

		// The values are converted back to double before formatting, so the inputs are prefilled
		// like the card text: 1234.5 appears as "1,234.5".
		BigDecimal amountValue = new BigDecimal(record.amount);
		BigDecimal amountDec = amountValue.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : amountValue.stripTrailingZeros();
		BigDecimal rateValue = new BigDecimal(record.rate);
		BigDecimal rateDec = rateValue.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : rateValue.stripTrailingZeros();

		amountInput.setText(NumberFormat.getInstance(Locale.US).format(amountDec.doubleValue()));
		rateInput.setText(NumberFormat.getInstance(Locale.US).format(rateDec.doubleValue()));
		labelInput.setText(record.label);

		// Only the field being edited is shown
		if(mode == 1)
		{
			// Mode 1 shows the label, 2 the amount and 3 the rate. Any other mode keeps the
			// visibility from the inflated layout.
			labelInput.setVisibility(View.VISIBLE);
			amountInput.setVisibility(View.GONE);
			rateInput.setVisibility(View.GONE);
		}
		else if(mode == 2)
		{
			labelInput.setVisibility(View.GONE);
			amountInput.setVisibility(View.VISIBLE);
			rateInput.setVisibility(View.GONE);
		}
		else if(mode == 3)
		{
			labelInput.setVisibility(View.GONE);
			amountInput.setVisibility(View.GONE);
			rateInput.setVisibility(View.VISIBLE);
		}

		builder.setView(view);
		// The dialog is created before the buttons are wired so that both listeners can be given
		// it.
		AlertDialog dialog = builder.create();
		((Button) view.findViewById(R.id.saveBtn)).setOnClickListener(new SaveClickListener(dialogs, amountInput, rateInput, labelInput, record, mode, dialog));
		((Button) view.findViewById(R.id.cancelBtn)).setOnClickListener(new DismissDialogListener(dialog, 3));
		dialog.show();
	}

	public void setRecords(ArrayList<Bill> records)
	{
		this.records = records;
		// Every card is bound again, and each bind re-sorts the new list.
		this.notifyDataSetChanged();
	}

	public void setDisplayMode(int mode)
	{
		displayMode = mode;
		// The redraw swaps every card's icon to the other set.
		this.notifyDataSetChanged();
	}

	public void clearSelection()
	{
		selectedRecords.clear();
		// The redraw restores the unselected background on all cards, and taps go back to toggling
		// expansion.
		this.notifyDataSetChanged();
	}
}
