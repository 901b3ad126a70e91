/*
 * Holds bill records, selected cash entities and a summary bill together.
 */
package app.history2;

import app.bills.Bill;

import app.cash.CashEntity;
import java.util.ArrayList;

public final class HistoryState {
    public ArrayList<BillRecord> items;
    public ArrayList<CashEntity> selectedItems;
    public Bill summary;
}
