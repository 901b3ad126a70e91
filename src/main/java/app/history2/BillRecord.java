package app.history2;

public final class BillRecord {
    public String label;
    public double amount;
    public int sequence;
    public double rate;
    public long startTime;
    public long endTime;
    /**
     * New records start unselected; the other fields keep Java defaults.
     */
    public boolean selected = false;
}
