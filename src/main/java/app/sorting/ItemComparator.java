/*
 * Sorts bills by date, newest first, with undated bills after all dated ones; kind is stored but
 * does not affect the order.
 */
package app.sorting;

import app.bills.Bill;

import java.util.Comparator;

/**
 * Orders bills newest first, as the database lists them; bills without a date come last.
 */
public final class ItemComparator implements Comparator<Bill> {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Bill first, Bill second) {
        if (first.date == null || second.date == null) {
            // Example: null against a date gives 1, so the undated bill moves back; two nulls give
            // 0 and keep their order in a stable sort.
            return first.date == null ? (second.date == null ? 0 : 1) : -1;
        }
        // Arguments are swapped for descending order, using the date's own compareTo.
        return second.date.compareTo(first.date);
    }
}
