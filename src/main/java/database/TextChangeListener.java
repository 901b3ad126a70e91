/*
 * Holds the four values a listener of this kind needs: the dialog state, the label field, the
 * adapter and the kind. The first three are stored as Object and cast by whoever uses them.
 */
package database;

/**
 * The suggestion list of MainHistory3Activity's add-entry dialog (kind 18): a tapped suggestion
 * goes into the label field, and the holder's list of suggestions is emptied.
 */
public final class TextChangeListener {
    public final Object state;
    public final Object editText;
    public final Object adapter;
    public final int kind;

    public TextChangeListener(Object state, Object editText, Object adapter, int kind) {
        this.state = state;
        this.editText = editText;
        this.adapter = adapter;
        this.kind = kind;
    }
}
