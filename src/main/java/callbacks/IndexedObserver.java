/*
 * Rebuilds the storage screen's lists from scratch on each emission. It clears both type lists,
 * walks the records once to put each into one of them, collects the first record for each label,
 * and hands that list to the history adapter.
 */
package callbacks;

import androidx.lifecycle.Observer;

import app.history2.BillRecord;

import com.jalvitia.caculator.storage.MainActivityStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Storage screen (kind 24): splits the bill lines into income (billCase 1) and expenses, and lists
 * each label once, in the order the lines come.
 */
public final class IndexedObserver implements Observer<List<BillRecord>> {
    public final int kind;
    public final MainActivityStorage storage;

    public IndexedObserver(int kind, MainActivityStorage storage) {
        this.kind = kind;
        this.storage = storage;
    }

    @Override
    public void onChanged(List<BillRecord> records) {
        storage.plus.clear();
        storage.minus.clear();
        // A new list rather than clear, so the list handed to the adapter last time is not
        // emptied.
        storage.pastBills = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (BillRecord record : records) {
            if (record.billCase == 1) {
                storage.plus.add(record);
            } else {
                storage.minus.add(record);
            }
            // The first occurrence wins: for labels A, B, A only the first A record is kept.
            // Records with no label still go into the type lists.
            if (record.label != null && !labels.contains(record.label)) {
                labels.add(record.label);
                storage.pastBills.add(record);
            }
        }
        storage.historyAdapter.setItems(storage.pastBills);
    }
}
