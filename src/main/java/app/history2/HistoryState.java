package app.history2;

import app.bills.Bill;

import java.util.ArrayList;

/**
 * Plain holder. Every field is null until assigned.
 */
public final class HistoryState {
    public ArrayList items;
    public ArrayList selectedItems;
    public Bill summary;
}
