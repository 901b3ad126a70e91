/*
 * Holds only a final reference to its owning InputDialogs, set once at construction.
 */
package app.ledger.ui;

public final class ReportHolder {

    public final InputDialogs owner;

    public ReportHolder(InputDialogs owner) {
        this.owner = owner;
    }
}
