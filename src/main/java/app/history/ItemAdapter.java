/*
 * Feeds one of two list kinds, chosen by mode at construction: rows of bill entries inside a
 * history card, or category buttons on a CategoryPage. The creating code assigns items, context,
 * recyclerView, parent and host directly, and binding casts them to the types its mode needs.
 * Entry rows show a label, amount, rate, their product and a 1-based index, with striped
 * backgrounds and per-field listeners. Buttons are tinted by their checked state. Two static
 * helpers scan the rows attached to recyclerView for visible toggle buttons.
 */
package app.history;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.category.ui.ButtonsViewHolder;
import app.category.ui.CategoryItem;
import app.concurrent.AdapterFactory;
import androidx.appcompat.app.AppCompatActivity;
import app.history2.BillRecord;

import com.jalvitia.caculator.MainActivity;
import com.jalvitia.caculator.R;
import com.jalvitia.caculator.category.CategoryPage;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class ItemAdapter extends RecyclerView.Adapter
{
	public final int mode; // 0: entries of a bill, otherwise category buttons
	/**
	 * A raw list: it holds BillRecord in mode 0 and CategoryItem otherwise, and each bind casts by
	 * mode.
	 */
	public ArrayList items;
	public AppCompatActivity context;
	/**
	 * Any View fits this type. The static helpers cast it to RecyclerView.
	 */
	public KeyEvent.Callback recyclerView;
	public Object parent;
	/**
	 * In button mode this must be a CategoryPage, since binding casts it.
	 */
	public Object host;

	public ItemAdapter(int mode)
	{
		this.mode = mode;
	}

	@Override
	public int getItemCount()
	{
		// Both branches count items, so items must be assigned before the list lays out.
		switch(mode)
		{
			case 0:
				return items.size();
			default:
				return items.size();
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		switch(mode)
		{
			case 0:
			{
				RowViewHolder rvh = (RowViewHolder) holder;
				BillRecord record = (BillRecord) items.get(position);

				// An entry of 1.5 at rate 4 shows 6 as its total.
				double total = record.amount * record.rate;
				BigDecimal amountDec = BigDecimal.valueOf(record.amount).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(record.amount).stripTrailingZeros();
				BigDecimal rateDec = BigDecimal.valueOf(record.rate).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(record.rate).stripTrailingZeros();
				BigDecimal totalDec = BigDecimal.valueOf(total).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(total).stripTrailingZeros();

				// The view names don't match their content: amountView shows the label, detailView
				// the amount, dateView the rate, subtitleView the total and titleView the row
				// number.
				rvh.amountView.setText(record.label);
				rvh.detailView.setText(NumberFormat.getInstance(Locale.US).format(amountDec.doubleValue()));
				rvh.dateView.setText(NumberFormat.getInstance(Locale.US).format(rateDec.doubleValue()));
				rvh.subtitleView.setText(NumberFormat.getInstance(Locale.US).format(totalDec.doubleValue()));
				rvh.titleView.setText(String.valueOf(position + 1));

				// context must be a MainActivity here. Masking uiMode leaves only the night bits.
				int nightModeFlags = ((MainActivity) this.context).getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

				switch(nightModeFlags)
				{
					case Configuration.UI_MODE_NIGHT_YES:
						// Even positions get the even drawable, so position 0, shown as row "1",
						// gets the even stripe.
						if((position & 1) == 0)
						{
							rvh.amountView.setBackgroundResource(R.drawable.selectable_row_even_night);
							rvh.detailView.setBackgroundResource(R.drawable.selectable_row_even_night);
							rvh.dateView.setBackgroundResource(R.drawable.selectable_row_even_night);
							rvh.subtitleView.setBackgroundResource(R.drawable.selectable_row_even_night);
							rvh.titleView.setBackgroundResource(R.drawable.selectable_row_even_night);
						}
						else
						{
							rvh.amountView.setBackgroundResource(R.drawable.selectable_row_odd_night);
							rvh.detailView.setBackgroundResource(R.drawable.selectable_row_odd_night);
							rvh.dateView.setBackgroundResource(R.drawable.selectable_row_odd_night);
							rvh.subtitleView.setBackgroundResource(R.drawable.selectable_row_odd_night);
							rvh.titleView.setBackgroundResource(R.drawable.selectable_row_odd_night);
						}
						break;

					case Configuration.UI_MODE_NIGHT_NO:
						if((position & 1) == 0)
						{
							rvh.amountView.setBackgroundResource(R.drawable.selectable_row_even);
							rvh.detailView.setBackgroundResource(R.drawable.selectable_row_even);
							rvh.dateView.setBackgroundResource(R.drawable.selectable_row_even);
							rvh.subtitleView.setBackgroundResource(R.drawable.selectable_row_even);
							rvh.titleView.setBackgroundResource(R.drawable.selectable_row_even);
						}
						else
						{
							rvh.amountView.setBackgroundResource(R.drawable.selectable_row_odd);
							rvh.detailView.setBackgroundResource(R.drawable.selectable_row_odd);
							rvh.dateView.setBackgroundResource(R.drawable.selectable_row_odd);
							rvh.subtitleView.setBackgroundResource(R.drawable.selectable_row_odd);
							rvh.titleView.setBackgroundResource(R.drawable.selectable_row_odd);
						}
						break;

					// With an undefined night mode, backgrounds are left as the recycled view had
					// them.
					case Configuration.UI_MODE_NIGHT_UNDEFINED:
						break;
				}

				// Listeners are recreated on each bind so that a recycled row acts on its current
				// record and holder.
				rvh.toggleButton.setOnClickListener(new ActionClickListener(this, record, 0));
				rvh.amountView.setOnClickListener(new ActionClickListener(this, record, 1));
				rvh.amountView.setOnLongClickListener(new LongPressListener(0, rvh, this));
				rvh.dateView.setOnClickListener(new ActionClickListener(this, record, 2));
				rvh.dateView.setOnLongClickListener(new LongPressListener(1, rvh, this));
				// The subtitle tap gets only the adapter, not the record.
				rvh.subtitleView.setOnClickListener(new MultiClickListener(0, this));
				rvh.subtitleView.setOnLongClickListener(new LongPressListener(2, rvh, this));
				rvh.detailView.setOnClickListener(new ActionClickListener(this, record, 3));
				rvh.detailView.setOnLongClickListener(new LongPressListener(3, rvh, this));
				break;
			}

			default:
			{
				ButtonsViewHolder btnvh = (ButtonsViewHolder) holder;
				CategoryItem item = (CategoryItem) items.get(position);
				final String title = item.title;

				btnvh.button.setText(title);

				// Tint choices are made from the host page's resources.
				CategoryPage host = (CategoryPage) this.host;

				int uiMode = host.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
				switch(uiMode)
				{
					case Configuration.UI_MODE_NIGHT_YES:
						if(item.checked)
							btnvh.button.setBackgroundTintList(host.getResources().getColorStateList(R.color.btnTint_night));
						else
							btnvh.button.setBackgroundTintList(host.getResources().getColorStateList(R.color.crimson));
						break;
					case Configuration.UI_MODE_NIGHT_NO:
						if(item.checked)
							btnvh.button.setBackgroundTintList(host.getResources().getColorStateList(R.color.btnTint));
						else
							btnvh.button.setBackgroundTintList(host.getResources().getColorStateList(R.color.htmlMDCCamelot));
						break;
					// With an undefined night mode, the button keeps whatever tint it had.
					case Configuration.UI_MODE_NIGHT_UNDEFINED:
						break;
				}
				break;
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// viewType is ignored; only mode picks the layout and holder type.
		switch(mode)
		{
			case 0:
			{
				View v = AdapterFactory.inflate(parent, R.layout.history_item, parent, false);
				RowViewHolder rvh = new RowViewHolder(v);
				rvh.titleView = v.findViewById(R.id.historyItemTitle);
				rvh.amountView = v.findViewById(R.id.historyAmount);
				rvh.detailView = v.findViewById(R.id.historyDetail);
				rvh.dateView = v.findViewById(R.id.historyDate);
				rvh.subtitleView = v.findViewById(R.id.historySubtitle);
				rvh.toggleButton = v.findViewById(R.id.toggleBtn);
				LinearLayout card = v.findViewById(R.id.historyItemCard);

				return rvh;
			}
			default:
			{
				View v = AdapterFactory.inflate(parent, R.layout.btnrecycler_item, parent, false);
				return new ButtonsViewHolder(this, v);
			}
		}
	}

	/**
	 * Only rows currently attached to recyclerView are checked, not every item. The method returns
	 * true at the first visible toggle button and expects each child to be an entry row that
	 * contains one.
	 */
	public static boolean anyChildButtonVisible(ItemAdapter adapter)
	{
		for(int i = 0; i < ((RecyclerView) adapter.recyclerView).getChildCount(); ++i)
		{
			View child = ((RecyclerView) adapter.recyclerView).getChildAt(i);
			ImageButton btn = child.findViewById(R.id.toggleBtn);
			if(btn.getVisibility() == View.VISIBLE)
				return true;
		}

		return false;
	}

	/**
	 * Rows that are not attached when this runs are not touched.
	 */
	public static void hideChildButtons(ItemAdapter adapter)
	{
		for(int i = 0; i < ((RecyclerView) adapter.recyclerView).getChildCount(); ++i)
		{
			View child = ((RecyclerView) adapter.recyclerView).getChildAt(i);
			ImageButton btn = child.findViewById(R.id.toggleBtn);
			if(btn.getVisibility() == View.VISIBLE)
				btn.setVisibility(View.GONE);
		}
	}
}
