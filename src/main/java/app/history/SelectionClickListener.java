/*
 * Handles taps on a history card. While a selection exists, a tap adds or removes this bill,
 * passes the list to MainActivity and redraws every card. With no selection, an unpaid bill
 * toggles its expansion and a paid bill ignores the tap.
 */
package app.history;

import android.view.View;

import app.bills.Bill;

public final class SelectionClickListener implements View.OnClickListener
{
	public final HistoryAdapter adapter;
	public final Bill bill;
	public final int position;

	public SelectionClickListener(HistoryAdapter adapter, Bill bill, int position)
	{
		this.adapter = adapter;
		this.bill = bill;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		// A tap never starts a selection; with the selection empty it only expands or collapses.
		if(adapter.selectedRecords.size() != 0)
		{
			if(adapter.selectedRecords.contains(bill))
			{
				adapter.selectedRecords.remove(bill);
				adapter.listContext.setSelectedItems(adapter.selectedRecords);
				adapter.notifyDataSetChanged();
			}
			else
			{
				adapter.selectedRecords.add(bill);
				adapter.listContext.setSelectedItems(adapter.selectedRecords);
				adapter.notifyDataSetChanged();
			}
		}
		else if(!bill.isPaid)
		{
			boolean currentState = adapter.expandedStates.get(position, false);
			adapter.expandedStates.put(position, !currentState);
			// Only this card is rebound, which shows or hides its nested entries.
			adapter.notifyItemChanged(position);
		}
	}
}
