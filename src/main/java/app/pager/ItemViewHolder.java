package app.pager;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * Holds one row's views and wires their listeners. Each number passed to a listener selects that
 * listener's switch branch, so changing a number changes the view's behaviour.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ItemAdapter owner;
    public final TextView amountLabel;
    public final EditText amountInput;
    public final TextView priceLabel;
    public final EditText priceInput;
    public final TextView totalLabel;
    public final TextView numberLabel;
    public final TextView numberBadge;
    public final TextView descriptionView;
    public final AutoCompleteTextView nameInput;
    public final ImageButton clearButton;
    public final LinearLayout rowBackground;

    public ItemViewHolder(ItemAdapter adapter, View view) {
        super(view);
        this.owner = adapter;
        // Each cast must match the view type in the row layout, or construction throws
        // ClassCastException.
        this.amountLabel = (TextView) view.findViewById(2131297203);
        this.amountInput = (EditText) view.findViewById(2131297204);
        this.priceLabel = (TextView) view.findViewById(2131297207);
        EditText editText = (EditText) view.findViewById(2131297208);
        this.priceInput = editText;
        this.totalLabel = (TextView) view.findViewById(2131296947);
        TextView textView = (TextView) view.findViewById(2131297044);
        this.numberLabel = textView;
        this.numberBadge = (TextView) view.findViewById(2131297045);
        this.descriptionView = (TextView) view.findViewById(2131296550);
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) view.findViewById(2131296549);
        this.nameInput = autoCompleteTextView;
        this.clearButton = (ImageButton) view.findViewById(2131297046);
        this.rowBackground = (LinearLayout) view.findViewById(2131296717);
        // Actions 2 and 3 behave the same. ItemAdapter.f shows only one of numberLabel and
        // numberBadge per row.
        textView.setOnClickListener(new ButtonClickListener(this, 2));
        this.numberBadge.setOnClickListener(new ButtonClickListener(this, 3));
        this.descriptionView.setOnClickListener(new ButtonClickListener(this, 4));
        autoCompleteTextView.addTextChangedListener(new AmountTextWatcher(this, 0));
        this.amountLabel.setOnClickListener(new ButtonClickListener(this, 5));
        this.amountInput.addTextChangedListener(new AmountTextWatcher(this, 1));
        this.priceLabel.setOnClickListener(new ButtonClickListener(this, 6));
        editText.addTextChangedListener(new AmountTextWatcher(this, 2));
        this.clearButton.setOnClickListener(new ButtonClickListener(this, 7));
        // nameInput gets its click listener in ItemAdapter.f, not here. nameInput, numberLabel and
        // numberBadge have no long-click listener.
        this.totalLabel.setOnClickListener(new ButtonClickListener(this, 1));
        this.descriptionView.setOnLongClickListener(new LongClickListener(this, 0));
        this.amountLabel.setOnLongClickListener(new LongClickListener(this, 1));
        this.priceLabel.setOnLongClickListener(new LongClickListener(this, 2));
        this.clearButton.setOnLongClickListener(new LongClickListener(this, 3));
        this.totalLabel.setOnLongClickListener(new LongClickListener(this, 4));
    }
}
