package app.search.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import r0.V_2;

/**
 * Views for one bill row; BillsAdapter fills these fields right after inflating, so they stay null
 * until then.
 */
public final class TransactionHolder extends V_2 {
    public TextView dateView;
    public TextView timeView;
    public TextView amountView;
    public TextView noteView;
    public LinearLayout rowLayout;

    public TransactionHolder(View v) {
        super(v);
    }
}
