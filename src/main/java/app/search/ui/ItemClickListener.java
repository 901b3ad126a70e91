/*
 * Handles taps on search result rows: it reads the holder's current adapter position, takes the
 * BillRecord at that index from the owning HistoryAdapter, and asks that adapter's activity, cast
 * to SearchData, to open it.
 */
package app.search.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.history2.BillRecord;
import app.history2.HistoryAdapter;

import com.jalvitia.caculator.search.SearchData;

public final class ItemClickListener implements View.OnClickListener {

	/**
	 * The row is asked for its position at click time, so a row that has moved still opens its
	 * current record.
	 */
	public final SearchHolder holder;
	
	/**
	 * SearchHolder sets 0 for the name view, 1 for the value view and 2 for the delete view.
	 */
	public final int type;

	public ItemClickListener(SearchHolder holder, int type) {
		this.type = type;
		this.holder = holder;
	}

	@Override
    public void onClick(View view) {
		// A row that is being removed or laid out has no position, and nothing is opened.
		if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
			return;
		}

		/* every clickable view of the row opens the clicked record */
		switch(type){
			case 0:{
				final SearchHolder h = holder;
		        final int position = h.getAdapterPosition();

		        final HistoryAdapter adapter = h.owner;
		        // The position indexes adapter.items, which must hold BillRecord objects, and the
		        // adapter's activity must be a SearchData for the call below.
		        final BillRecord record = (BillRecord) adapter.items.get(position);

		        ((SearchData) adapter.activity)
		            .openHistoryItem(record);
				break;
			}
			case 1:{
				final SearchHolder h = holder;
		        final int position = h.getAdapterPosition();

		        final HistoryAdapter adapter = h.owner;
		        final BillRecord record = (BillRecord) adapter.items.get(position);

		        ((SearchData) adapter.activity)
		            .openHistoryItem(record);


				break;
			}
			default:{
				final SearchHolder h = holder;
		        final int position = h.getAdapterPosition();

		        final HistoryAdapter adapter = h.owner;
		        final BillRecord record = (BillRecord) adapter.items.get(position);

		        ((SearchData) adapter.activity)
		            .openHistoryItem(record);
		        break;
			}
		}
    }
}
