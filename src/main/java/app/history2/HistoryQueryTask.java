/*
 * Runs one prepared Room query and turns its rows into objects; queryType, fixed at construction,
 * picks both the expected columns and the shape of the result. Types 0 and 1 read parent rows
 * inside a transaction and collect their ids into LongSparseArray maps. HistoryDao's loaders then
 * fill each id's list, and a second pass over the cursor pairs every parent with its list. Types 2
 * and 3 return a single nullable Long, and the other types return a flat list of one entity type.
 * The statement is kept across calls and released only in finalize.
 */
package app.history2;

import app.bills.Bill;
import app.bills.CategoryBills;
import app.category.ui.CategoryItem;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * call() returns a plain Object, so callers must cast it to the shape that matches queryType: a
 * Long, or an ArrayList of HistoryState, CategoryBills, ItemEntity, Bill, BillRecord or
 * CategoryItem.
 */
public final class HistoryQueryTask implements Callable {
    /**
     * Picks the branch in call(); any value other than 0 through 6 falls to the category branch.
     */
    public final int queryType;

    public final HistoryDao dao;
    /**
     * Reused on every call() and released only in finalize, so one task can run its query more
     * than once.
     */
    public final RoomSQLiteQuery statement;

    public HistoryQueryTask(HistoryDao dao, RoomSQLiteQuery statement, int queryType) {
        this.queryType = queryType;
        this.dao = dao;
        this.statement = statement;
    }


    @Override
    public final Object call() {
        switch (this.queryType) {


            // Loads bills with their child records and cash details, returned as HistoryState
            // objects.
            case 0: {
                RoomDatabase db = this.dao.database;
                // The transaction wraps the bill query and both loader queries so that all three
                // read the same database state.
                db.beginTransaction();
                try {
                    // true lets Room copy the cursor into memory when needed, so it can be walked
                    // twice below.
                    Cursor cursor = DBUtil.query(db, this.statement, true, null);
                    try {
                        // Each lookup throws if the query lacks the named column, so a statement
                        // missing any of these columns fails before any row is read.
                        int idBillsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "idBills");
                        int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_fk_parent2");
                        int billDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "billDate");
                        int billTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "billTime");
                        int billDate2Index = CursorUtil.getColumnIndexOrThrow(cursor, "billDate2");
                        int checkedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "checkedB");
                        int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
                        int checkBillOrPaidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "checkBillOrPaid");
                        int paidValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "paidValue");
                        LongSparseArray childMap = new LongSparseArray();
                        LongSparseArray cashMap = new LongSparseArray();
                        // One empty list per bill id, filled by the related queries below
                        while (cursor.moveToNext()) {
                            // Rows with a NULL idBills get no map entry.
                            Long childKey = cursor.isNull(idBillsIndex) ? null : cursor.getLong(idBillsIndex);
                            if (childKey != null) {
                                long key = childKey.longValue();
                                // Rows that repeat an id share one list.
                                if (!childMap.containsKey(key)) {
                                    childMap.put(childKey, new ArrayList());
                                }
                            }
                            // Both maps use the same bill id as key, so children and cash details
                            // are looked up under identical keys.
                            Long cashKey = cursor.isNull(idBillsIndex) ? null : cursor.getLong(idBillsIndex);
                            if (cashKey != null) {
                                long key = cashKey.longValue();
                                if (!cashMap.containsKey(key)) {
                                    cashMap.put(cashKey, new ArrayList());
                                }
                            }
                        }
                        // Rewinds to just before the first row, so the next moveToNext lands on
                        // row 0 for the second pass.
                        cursor.moveToPosition(-1);
                        // These calls must sit between the two passes: the first pass creates the
                        // lists they fill in place, and the second pass reads those lists.
                        this.dao.loadChildren(childMap);
                        this.dao.loadCashDetails(cashMap);
                        // Sized to the row count, because each cursor row yields one HistoryState,
                        // including rows whose summary is null.
                        ArrayList result = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // A row whose nine columns are all NULL gives a null summary; any
                            // non-null column makes the Bill be built from billDate and billTime
                            // and filled below.
                            Bill bill = (cursor.isNull(idBillsIndex) && cursor.isNull(parentIdIndex) && cursor.isNull(billDateIndex) && cursor.isNull(billTimeIndex) && cursor.isNull(billDate2Index) && cursor.isNull(checkedIndex) && cursor.isNull(categoryIndex) && cursor.isNull(checkBillOrPaidIndex) && cursor.isNull(paidValueIndex)) ? null : new Bill(cursor.isNull(billDateIndex) ? null : cursor.getString(billDateIndex), cursor.isNull(billTimeIndex) ? null : cursor.getString(billTimeIndex));
                            if (bill != null) {
                                bill.billId = cursor.getLong(idBillsIndex);
                                bill.accountId = cursor.getLong(parentIdIndex);
                                Long dateMillis = cursor.isNull(billDate2Index) ? null : cursor.getLong(billDate2Index);
                                bill.date = dateMillis == null ? null : new Date(dateMillis.longValue());
                                // Integer flags read as true when nonzero.
                                bill.selected = cursor.getInt(checkedIndex) != 0;
                                if (cursor.isNull(categoryIndex)) {
                                    bill.category = null;
                                } else {
                                    bill.category = cursor.getString(categoryIndex);
                                }
                                bill.isPaid = cursor.getInt(checkBillOrPaidIndex) != 0;
                                bill.paidAmount = cursor.getDouble(paidValueIndex);
                            }
                            Long childKey = cursor.isNull(idBillsIndex) ? null : cursor.getLong(idBillsIndex);
                            // A NULL idBills gives the row a new empty list; otherwise the row
                            // gets the map's list, shared by every row with that id, so two rows
                            // with idBills 5 receive the same list object.
                            ArrayList children = childKey != null ? (ArrayList) childMap.get(childKey.longValue(), null) : new ArrayList();
                            Long cashKey = cursor.isNull(idBillsIndex) ? null : cursor.getLong(idBillsIndex);
                            ArrayList cashDetails = cashKey != null ? (ArrayList) cashMap.get(cashKey.longValue(), null) : new ArrayList();

                            // items receives the child records and selectedItems receives the cash
                            // details.
                            HistoryState state = new HistoryState();
                            state.summary = bill;
                            state.items = children;
                            state.selectedItems = cashDetails;

                            result.add(state);

                        }
                        // Marked successful only after all rows are mapped; an exception skips
                        // this line, so endTransaction below rolls the transaction back.
                        db.setTransactionSuccessful();
                        return result;
                    } finally {
                        // Closes the cursor before the outer finally ends the transaction.
                        cursor.close();
                    }
                } finally {
                    db.endTransaction();
                }
            }


            // Loads items with the bills attached to each, returned as CategoryBills; a bill
            // belongs to an item when its id_fk_parent2 equals the item's id.
            case 1: {
                RoomDatabase db = this.dao.database;
                db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(db, this.statement, true, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_item");
                        int checkedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "checkedPT");
                        int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconNumber");
                        int billCaseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "billCase2");
                        // Keyed by item id; loadBills fills each list with the bills it finds for
                        // that id.
                        LongSparseArray billMap = new LongSparseArray();
                        while (cursor.moveToNext()) {
                            Long itemKey = cursor.isNull(idIndex) ? null : cursor.getLong(idIndex);
                            if (itemKey != null) {
                                long key = itemKey.longValue();
                                if (!billMap.containsKey(key)) {
                                    billMap.put(itemKey, new ArrayList());
                                }
                            }
                        }
                        cursor.moveToPosition(-1);
                        this.dao.loadBills(billMap);
                        ArrayList result = new ArrayList(cursor.getCount());
                        // Second pass, run after loadBills has filled the lists.
                        while (cursor.moveToNext()) {
                            // A row whose five columns are all NULL gives a null category;
                            // otherwise the ItemEntity is built from name_item and filled below.
                            ItemEntity itemEntity = (cursor.isNull(idIndex) && cursor.isNull(nameIndex) && cursor.isNull(checkedIndex) && cursor.isNull(iconIndex) && cursor.isNull(billCaseIndex)) ? null : new ItemEntity(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                            if (itemEntity != null) {
                                itemEntity.itemId = cursor.getLong(idIndex);
                                itemEntity.checked = cursor.getInt(checkedIndex) != 0;
                                itemEntity.iconNumber = cursor.getInt(iconIndex);
                                itemEntity.billCase = cursor.getInt(billCaseIndex);
                            }
                            Long itemKey = cursor.isNull(idIndex) ? null : cursor.getLong(idIndex);
                            // A NULL id gets a new empty list; otherwise rows with the same id
                            // share the map's list.
                            ArrayList bills = itemKey != null ? (ArrayList) billMap.get(itemKey.longValue(), null) : new ArrayList();
                            CategoryBills categoryBills = new CategoryBills();
                            categoryBills.category = itemEntity;
                            categoryBills.bills = bills;

                            result.add(categoryBills);
                        }
                        db.setTransactionSuccessful();
                        return result;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    db.endTransaction();
                }
            }


            // Returns the first column of the first row as a Long; an empty result, or a NULL in
            // that column, gives null.
            case 2: {
                // The cursor is read once with no second pass, so no transaction and no cursor
                // copy are requested.
                Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
                try {
                    Long value = null;
                    // moveToFirst returns false on an empty result, which leaves value null.
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            value = cursor.getLong(0);
                        }
                    }
                    return value;
                } finally {
                    cursor.close();
                }
            }


            // Reads exactly like type 2; only the statement supplied differs.
            case 3: {
                Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
                try {
                    Long value = null;
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            value = cursor.getLong(0);
                        }
                    }
                    return value;
                } finally {
                    cursor.close();
                }
            }


            // Returns a flat list of items; unlike type 1, every row becomes an ItemEntity, with
            // no all-NULL check and no related bills.
            case 4: {
                Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_item");
                    int checkedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "checkedPT");
                    int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconNumber");
                    int billCaseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "billCase2");
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The name may be null, while the id and flags go straight into primitive
                        // fields.
                        ItemEntity itemEntity = new ItemEntity(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                        itemEntity.itemId = cursor.getLong(idIndex);
                        itemEntity.checked = cursor.getInt(checkedIndex) != 0;
                        itemEntity.iconNumber = cursor.getInt(iconIndex);
                        itemEntity.billCase = cursor.getInt(billCaseIndex);
                        result.add(itemEntity);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }


            // Returns a flat list of bills with no child records or cash details attached.
            case 5: {
                Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
                try {
                    int idBillsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "idBills");
                    int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_fk_parent2");
                    int billDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "billDate");
                    int billTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "billTime");
                    int billDate2Index = CursorUtil.getColumnIndexOrThrow(cursor, "billDate2");
                    int checkedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "checkedB");
                    int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
                    int checkBillOrPaidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "checkBillOrPaid");
                    int paidValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "paidValue");
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String billTime = null;
                        String billDate = cursor.isNull(billDateIndex) ? null : cursor.getString(billDateIndex);
                        if (!cursor.isNull(billTimeIndex)) {
                            billTime = cursor.getString(billTimeIndex);
                        }
                        Bill bill = new Bill(billDate, billTime);
                        bill.billId = cursor.getLong(idBillsIndex);
                        bill.accountId = cursor.getLong(parentIdIndex);
                        // billDate2 is read as epoch milliseconds, the same way loadBills reads
                        // it.
                        Long dateMillis = cursor.isNull(billDate2Index) ? null : cursor.getLong(billDate2Index);
                        bill.date = dateMillis == null ? null : new Date(dateMillis.longValue());
                        bill.selected = cursor.getInt(checkedIndex) != 0;
                        if (cursor.isNull(categoryIndex)) {
                            bill.category = null;
                        } else {
                            bill.category = cursor.getString(categoryIndex);
                        }
                        bill.isPaid = cursor.getInt(checkBillOrPaidIndex) != 0;
                        bill.paidAmount = cursor.getDouble(paidValueIndex);
                        result.add(bill);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }


            // Returns a flat list of child records; each row becomes a BillRecord that carries its
            // parent bill id in billId.
            case 6: {
                Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
                try {
                    int id2Index = CursorUtil.getColumnIndexOrThrow(cursor, "id2");
                    int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_fk_parent");
                    int numbersAaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "numbers_aa");
                    int numbersBbIndex = CursorUtil.getColumnIndexOrThrow(cursor, "numbers_bb");
                    int detailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "details");
                    int checkedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "checkedCh");
                    int billCase3Index = CursorUtil.getColumnIndexOrThrow(cursor, "billCase3");
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        BillRecord billRecord = new BillRecord();
                        billRecord.id = cursor.getLong(id2Index);
                        billRecord.billId = cursor.getLong(parentIdIndex);
                        billRecord.amount = cursor.getDouble(numbersAaIndex);
                        billRecord.rate = cursor.getDouble(numbersBbIndex);
                        if (cursor.isNull(detailsIndex)) {
                            billRecord.label = null;
                        } else {
                            billRecord.label = cursor.getString(detailsIndex);
                        }
                        billRecord.selected = cursor.getInt(checkedIndex) != 0;
                        billRecord.billCase = cursor.getInt(billCase3Index);
                        result.add(billRecord);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }


            // Any other queryType reads category rows into CategoryItem objects.
            default: {
                Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
                try {
                    int idCategoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "idCategory");
                    int nameCategoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nameCategory");
                    int selectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selected");
                    int billCaseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "billCase");
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        CategoryItem categoryItem = new CategoryItem();
                        // The category id is read as an int, not as a long like the other ids
                        // here.
                        categoryItem.categoryId = cursor.getInt(idCategoryIndex);
                        if (cursor.isNull(nameCategoryIndex)) {
                            categoryItem.title = null;
                        } else {
                            categoryItem.title = cursor.getString(nameCategoryIndex);
                        }
                        // A nonzero selected column reads as checked.
                        categoryItem.checked = cursor.getInt(selectedIndex) != 0;
                        categoryItem.billCase = cursor.getInt(billCaseIndex);
                        result.add(categoryItem);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

        }
    }

    /**
     * Every branch does the same thing: the statement goes back to Room's pool when the task is
     * garbage collected, not when call() returns, so queryType does not change the outcome.
     */
    @Override
    public final void finalize() {
        switch (this.queryType) {
            case 0:
                this.statement.release();
                return;

            case 1:
                this.statement.release();
                return;
            case 2:
                this.statement.release();
                return;
            case 3:
                this.statement.release();
                return;
            case 4:
                this.statement.release();
                return;
            case 5:
                this.statement.release();
                return;
            case 6:
                this.statement.release();
                return;
            default:
                this.statement.release();
                return;
        }
    }
}
