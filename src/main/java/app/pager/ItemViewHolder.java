/*
 * Looks up one row's views once and wires each to a listener carrying an action code, so clicks,
 * long presses and typing all reach the shared ItemAdapter through owner. Listeners are attached
 * only here. Because they read getAdapterPosition at event time, a recycled holder acts on
 * whichever row it is bound to. nameInput's click listener is the exception and is set on each
 * bind.
 */
package app.pager;

import com.jalvitia.caculator.R;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;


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
        this.amountLabel = view.findViewById(R.id.row_amount_label);
        this.amountInput = view.findViewById(R.id.row_amount_input);
        this.priceLabel = view.findViewById(R.id.row_price_label);
        EditText editText = view.findViewById(R.id.row_price_input);
        this.priceInput = editText;
        this.totalLabel = view.findViewById(R.id.row_total);
        TextView textView = view.findViewById(R.id.row_number);
        this.numberLabel = textView;
        this.numberBadge = view.findViewById(R.id.row_number_badge);
        this.descriptionView = view.findViewById(R.id.row_description);
        AutoCompleteTextView autoCompleteTextView = view.findViewById(R.id.row_name_input);
        this.nameInput = autoCompleteTextView;
        this.clearButton = view.findViewById(R.id.row_clear);
        this.rowBackground = view.findViewById(R.id.row_background);
        // Codes map to ButtonClickListener cases: numberLabel 2, numberBadge 3, descriptionView 4,
        // amountLabel 5, priceLabel 6, clearButton 7 (its default branch) and totalLabel 1.
        textView.setOnClickListener(new ButtonClickListener(this, 2));
        this.numberBadge.setOnClickListener(new ButtonClickListener(this, 3));
        this.descriptionView.setOnClickListener(new ButtonClickListener(this, 4));
        // Watcher kinds: 0 records label text, 1 the amountInput number and 2 the priceInput
        // number.
        autoCompleteTextView.addTextChangedListener(new AmountTextWatcher(this, 0));
        this.amountLabel.setOnClickListener(new ButtonClickListener(this, 5));
        this.amountInput.addTextChangedListener(new AmountTextWatcher(this, 1));
        this.priceLabel.setOnClickListener(new ButtonClickListener(this, 6));
        editText.addTextChangedListener(new AmountTextWatcher(this, 2));
        this.clearButton.setOnClickListener(new ButtonClickListener(this, 7));
        this.totalLabel.setOnClickListener(new ButtonClickListener(this, 1));
        // Long presses on these five views all start selection; none is set on the number views or
        // the inputs.
        this.descriptionView.setOnLongClickListener(new LongClickListener(this, 0));
        this.amountLabel.setOnLongClickListener(new LongClickListener(this, 1));
        this.priceLabel.setOnLongClickListener(new LongClickListener(this, 2));
        this.clearButton.setOnLongClickListener(new LongClickListener(this, 3));
        this.totalLabel.setOnLongClickListener(new LongClickListener(this, 4));
    }
}
