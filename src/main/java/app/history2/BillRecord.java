/*
 * One bill row: label, amount, rate, bill case, ids and a selection flag that starts false.
 */
package app.history2;

public final class BillRecord {
    public String label;
    public double amount;
    public int billCase;
    public double rate;
    public long id;
    public long billId;
    public boolean selected = false;
}
