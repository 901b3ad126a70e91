/*
 * A mutable row object. The constructor sets only the two amounts; details stays null, the flags
 * false and id and page zero until the caller assigns them.
 */
package app.ads;

/**
 * One calculator row of history_table: quantity (numbersA) times price (numbersB) on a page.
 */
public final class HistoryEntry {
    public int id;
    public double numbersA;
    public double numbersB;
    public String details;
    public boolean checked;
    public boolean pointerCheck;
    public int page;

    public HistoryEntry(double numbersA, double numbersB) {
        this.numbersA = numbersA;
        this.numbersB = numbersB;
    }
}
