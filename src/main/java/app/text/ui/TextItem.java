/*
 * A mutable holder for one suggestion's text, null until assigned.
 */
package app.text.ui;

/**
 * One label suggested in the add-entry dialog.
 */
public final class TextItem {
    public String text;
}
