/*
 * A mutable payment record. The constructor sets amount, date and time; the ids, note and
 * selection flag are assigned afterwards, as the adapter does when it copies a payment.
 */
package app.cash;

/**
 * A payment made against a bill: one row of CashDetailsTable, its parentId the bill's id.
 */
public final class CashEntity {
    public long cashId;
    public long parentId;
    /**
     * Boxed, so it may be null, and the list shows a null amount as blank.
     */
    public Double cash;
    public String date;
    public String time;
    public String details;
    public boolean checked;

    public CashEntity(Double cash, String date, String time) {
        this.cash = cash;
        this.date = date;
        this.time = time;
    }
}
