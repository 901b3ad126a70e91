/*
 * Keeps one text view for a list row. The field starts null because the constructor does not look
 * it up, so the adapter must set it before binding text.
 */
package app.row;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row that shows one label.
 */
public final class RowHolder extends RecyclerView.ViewHolder {
    public TextView labelView;

    public RowHolder(View view) {
        super(view);
    }
}
