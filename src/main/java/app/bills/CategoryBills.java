/*
 * Pairs a category entity with its bills, as emitted to BillsActionModeCallback.onChanged.
 */
package app.bills;

import app.history2.ItemEntity;

import java.util.ArrayList;

public final class CategoryBills {

    public ItemEntity category;

    public ArrayList<Bill> bills;
}
