/*
 * Builds Room insert SQL and binds entity fields for six tables, chosen by the kind number given
 * at construction. createQuery and bind switch on the same kind, so each table's column list and
 * its value array must keep the same order and length. Room compiles the statement from
 * createQuery, then calls bind for each entity inserted through it.
 */
package statements;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.ads.HistoryEntry;
import app.bills.Bill;
import app.cash.CashEntity;
import app.category.ui.CategoryItem;
import app.history2.BillRecord;
import app.history2.ItemEntity;

import java.util.Date;

/**
 * Inserts one entity; kind picks the table. Room's default strategy (ABORT): an id of 0 lets
 * SQLite give the next one, an id already taken fails.
 */
public final class InsertAdapter extends EntityInsertionAdapter {
    /**
     * Kinds 7 to 11 pick a table; any other value falls through to CategoryTable.
     */
    public final int kind;

    public InsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 7:
                // nullif(?, 0) turns a first value of 0 into NULL, so an entity still holding id 0
                // gets a new row id, while any other id is inserted as given.
                return "INSERT OR ABORT INTO `history_table` (`historyID`,`numbers_a`,`numbers_b`,`detailsMain`,`checkedW`,`pointerCheck`,`page`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            case 8:
                return "INSERT OR ABORT INTO `parentTable` (`id`,`name_item`,`checkedPT`,`iconNumber`,`billCase2`) VALUES (nullif(?, 0),?,?,?,?)";
            case 9:
                return "INSERT OR ABORT INTO `childTable` (`id2`,`id_fk_parent`,`numbers_aa`,`numbers_bb`,`details`,`checkedCh`,`billCase3`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            case 10:
                return "INSERT OR ABORT INTO `CashDetailsTable` (`idCash`,`id_fk_parent`,`Cash`,`Date`,`Time`,`DetailsCash`,`checkedCash`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            case 11:
                return "INSERT OR ABORT INTO `Bills` (`idBills`,`id_fk_parent2`,`billDate`,`billTime`,`billDate2`,`checkedB`,`category`,`checkBillOrPaid`,`paidValue`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR ABORT INTO `CategoryTable` (`idCategory`,`nameCategory`,`selected`,`billCase`) VALUES (nullif(?, 0),?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // The values in the order of the columns of createQuery.
        Object[] row;
        // The entity's class must match kind; if it does not, the cast throws ClassCastException.
        switch (this.kind) {
            case 7: {
                HistoryEntry e = (HistoryEntry) entity;
                row = new Object[]{e.id, e.numbersA, e.numbersB, e.details, e.checked, e.pointerCheck, e.page};
                break;
            }
            case 8: {
                ItemEntity e = (ItemEntity) entity;
                row = new Object[]{e.itemId, e.name, e.checked, e.iconNumber, e.billCase};
                break;
            }
            case 9: {
                BillRecord e = (BillRecord) entity;
                // BillRecord rows go to childTable: billId fills id_fk_parent, amount fills
                // numbers_aa and rate fills numbers_bb.
                row = new Object[]{e.id, e.billId, e.amount, e.rate, e.label, e.selected, e.billCase};
                break;
            }
            case 10: {
                CashEntity e = (CashEntity) entity;
                row = new Object[]{e.cashId, e.parentId, e.cash, e.date, e.time, e.details, e.checked};
                break;
            }
            case 11: {
                Bill e = (Bill) entity;
                // Nine values for the nine Bills columns: dateLabel goes to billDate, note to
                // billTime and date to billDate2.
                row = new Object[]{e.billId, e.accountId, e.dateLabel, e.note, e.date, e.selected, e.category, e.isPaid, e.paidAmount};
                break;
            }
            default: {
                CategoryItem e = (CategoryItem) entity;
                row = new Object[]{e.categoryId, e.title, e.checked, e.billCase};
                break;
            }
        }
        // Statement parameters count from 1, so row[0] binds to the first ?.
        for (int i = 0; i < row.length; i++) {
            Object value = row[i];
            int index = i + 1;
            if (value == null) {
                statement.bindNull(index);
            } else if (value instanceof Double) {
                // Double is tested before Number, so 2.5 binds as 2.5; other numbers, such as an
                // id of 0, bind as whole longs.
                statement.bindDouble(index, (Double) value);
            } else if (value instanceof Number) {
                statement.bindLong(index, ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                // Booleans are stored as 1 or 0.
                statement.bindLong(index, (Boolean) value ? 1 : 0);
            } else if (value instanceof Date) {
                // Stored as epoch milliseconds.
                statement.bindLong(index, ((Date) value).getTime());
            } else {
                // A value that matched none of the tests above must be a String, or this cast
                // throws; nulls were already bound above.
                statement.bindString(index, (String) value);
            }
        }
    }
}
