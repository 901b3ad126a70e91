/*
 * Filters a list of labels as the user types, with kind choosing the source and the output. Kind 0
 * reads the activity's pendingItems and shows matching BillRecords; any other kind reads
 * CalculatorState.records and shows TextItems. Matching is a case-insensitive substring test on
 * the label, records with a null label are skipped, and only the first record per label is kept.
 * Each change builds a new list, assigns it to the ItemAdapter and calls notifyDataSetChanged.
 */
package app.history.dialogs;

import androidx.recyclerview.widget.RecyclerView;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalvitia.caculator.history3.MainHistory3Activity;

import app.bills.ItemAdapter;

import calculator.CalculatorState;

import app.history2.BillRecord;

import app.text.ui.TextItem;

import java.util.ArrayList;
import java.util.List;


public final class SearchTextWatcher implements TextWatcher {


    public final Object target;
    public final RecyclerView.Adapter listener;

    public final int kind;

    public SearchTextWatcher(int kind, Object target, RecyclerView.Adapter listener) {
        this.kind = kind;
        this.target = target;
        this.listener = listener;
    }

    /**
     * Only afterTextChanged does work; this method and onTextChanged ignore their arguments.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int earlier, int later) {
        int kind = this.kind;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int earlier, int later) {
        int kind = this.kind;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0: {
                ArrayList<BillRecord> filtered = new ArrayList();
                MainHistory3Activity activity = (MainHistory3Activity) this.target;
                if (activity.pendingItems.size() != 0) {
                    loop:
                    for (BillRecord entry : (List<BillRecord>) activity.pendingItems) {
                        // An empty query is contained in every label, so an empty box lists every
                        // distinct non-null label.
                        if (entry.label != null && entry.label.toLowerCase().contains(editable.toString().toLowerCase())) {
                            for (BillRecord existing : filtered) {
                                // Duplicates are found with case-sensitive equals. With the query
                                // re, the labels Rent, rent, Rent give Rent and rent, and the
                                // third is skipped by continuing the outer loop.
                                if (entry.label.equals(existing.label)) {
                                    continue loop;
                                }
                            }
                            filtered.add(entry);
                        }
                    }
                }

                ItemAdapter adapter = (ItemAdapter) this.listener;
                // A new list is built on every change, assigned, and then the list redraws.
                adapter.items = filtered;
                adapter.notifyDataSetChanged(); // notify adapter

                break;
            }
            default: {
                ArrayList<TextItem> filtered = new ArrayList();
                ArrayList<String> seenLabels = new ArrayList();
                CalculatorState state = (CalculatorState) this.target;
                if (((List) state.records).size() != 0) {
                    for (BillRecord entry : (List<BillRecord>) state.records) {
                        if (entry.label != null && entry.label.toLowerCase().contains(editable.toString().toLowerCase())) {
                            TextItem wrapper = new TextItem();
                            // seenLabels holds labels already added, so a TextItem joins the
                            // result only on the first appearance of its label.
                            if (!seenLabels.contains(entry.label)) {
                                wrapper.text = entry.label; // unique label
                                filtered.add(wrapper);
                                seenLabels.add(entry.label);
                            }
                        }
                    }
                }

                // Unlike kind 0, an empty query here empties the result, so the list shows nothing
                // until something is typed.
                if (editable.toString().isEmpty()) {
                    filtered.clear(); // clear results
                    seenLabels.clear();
                }

                ItemAdapter adapter = (ItemAdapter) this.listener;
                adapter.items = filtered;
                adapter.notifyDataSetChanged(); // notify adapter

                break;
            }
        }
    }

    private void ignoreEditA(int start, int before, int count, CharSequence charSequence) {
    }

    private void ignoreEditB(int start, int before, int count, CharSequence charSequence) {
    }

    private void ignoreEditC(int start, int before, int count, CharSequence charSequence) {
    }

    private void ignoreEditD(int start, int before, int count, CharSequence charSequence) {
    }
}
