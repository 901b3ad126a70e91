/*
 * Turns a list of names into one plain text row per item, using the platform's simple spinner row
 * for the closed view.
 */
package app.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The names shown by the app's spinners and account dropdowns, one plain text row each.
 */
public final class ItemAdapter extends ArrayAdapter<String> {

    public ItemAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_spinner_item, items);
    }
}
