/*
 * Holds one bill's mutable state for the bills list; only dateLabel and note are fixed at
 * construction, and bills compare by date.
 */
package app.bills;

import java.util.Date;

public final class Bill implements Comparable {
    public long billId;
    public boolean isPaid;
    public boolean selected;
    public long accountId;
    public Date date;
    public String category = "";
    public final String dateLabel;
    public final String note;
    public double paidAmount;

    public Bill(String dateLabel, String note) {
        this.selected = false;
        this.dateLabel = dateLabel;
        this.note = note;
    }

    /**
     * Throws when either date is null or the other object is not a Bill.
     */
    @Override
    public final int compareTo(Object other) {
        return this.date.compareTo(((Bill) other).date);
    }
}
