/*
 * Pairs a kind with an opaque target so one listener class can serve several lists. It holds the
 * two values and does nothing else.
 */
package app.handlers;

/**
 * Carries the dialog state to the rows of a list (kind 23: History2MainActivity's category picker
 * of the accounts to move).
 */
public final class ItemClickHandler {
    public final int kind;
    public final Object target;

    public ItemClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
