/*
 * Holds the views of one history card. HistoryAdapter looks them up once in onCreateViewHolder and
 * assigns these fields right after construction.
 */
package app.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


public final class HistoryViewHolder extends RecyclerView.ViewHolder
{
	public TextView dateView;
	public TextView timeView;
	public TextView totalView;
	public ImageView icon;
	public TextView titleView;
	public RelativeLayout expandLayout;
	public RecyclerView itemsList;
	public LinearLayout card;

	public HistoryViewHolder(View v)
	{
		super(v);
	}
}
