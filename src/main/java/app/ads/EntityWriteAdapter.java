/*
 * Runs Room row deletes and updates for seven entity types through one adapter class, with `kind`
 * choosing both the SQL text in createQuery and the way bind copies an entity's fields into that
 * statement's placeholders. Kinds 0, 2, 8, 9, 10 and the default delete a row by its primary key
 * and bind only that key. Kinds 1 and 3 to 7 run UPDATE OR IGNORE statements that set every column
 * and bind the same key again as the last placeholder for the WHERE clause. Room compiles the text
 * from createQuery and then calls bind for each entity, so a case number must mean the same table
 * in both switches.
 */
package app.ads;

import app.bills.Bill;
import app.cash.CashEntity;
import app.category.ui.CategoryItem;
import app.history2.BillRecord;
import app.history2.ItemEntity;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Date;

public final class EntityWriteAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Fixed at construction. Any value outside 0 to 10 reaches the default branch of both
     * switches, so it deletes from Bills.
     */
    public final int kind;

    /**
     * The database goes to Room's base class, which uses it to compile the statement built from
     * createQuery.
     */
    public EntityWriteAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 0: {
                HistoryEntry historyEntry = (HistoryEntry) entity;
                // Kind 0 binds only the key for the history_table delete.
                statement.bindLong(1, (long) historyEntry.id);
                return;
            }
            case 1: {
                HistoryEntry historyEntry = (HistoryEntry) entity;
                statement.bindLong(1, (long) historyEntry.id);
                // numbersA and numbersB go to numbers_a and numbers_b, in the order the SET list
                // names them.
                statement.bindDouble(2, historyEntry.numbersA);
                statement.bindDouble(3, historyEntry.numbersB);
                String details = historyEntry.details;
                // Nullable strings use bindNull, so a null field becomes SQL NULL in the column.
                if (details == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, details);
                }
                // Booleans are stored as integers: true is 1 and false is 0.
                statement.bindLong(5, historyEntry.checked ? 1 : 0);
                statement.bindLong(6, historyEntry.pointerCheck ? 1 : 0);
                statement.bindLong(7, historyEntry.page);
                // The WHERE key is the same id that was set in the first placeholder, so the row
                // keeps its key and only the other columns change.
                statement.bindLong(8, (long) historyEntry.id);
                return;
            }
            case 2: {
                // Kind 2 deletes a category by categoryId, which is matched against idCategory.
                statement.bindLong(1, ((CategoryItem) entity).categoryId);
                return;
            }
            case 3: {
                ItemEntity itemEntity = (ItemEntity) entity;
                statement.bindLong(1, itemEntity.itemId);
                String name = itemEntity.name;
                if (name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, name);
                }
                statement.bindLong(3, itemEntity.checked ? 1 : 0);
                // iconNumber goes to iconNumber, and billCase fills the column billCase2.
                statement.bindLong(4, itemEntity.iconNumber);
                statement.bindLong(5, itemEntity.billCase);
                statement.bindLong(6, itemEntity.itemId);
                return;
            }
            case 4: {
                BillRecord billRecord = (BillRecord) entity;
                // id fills both id2 and the WHERE key, while billCase fills billCase3.
                statement.bindLong(1, (long) billRecord.id);
                // billId fills id_fk_parent, and amount and rate fill numbers_aa and numbers_bb.
                statement.bindLong(2, (long) billRecord.billId);
                statement.bindDouble(3, billRecord.amount);
                statement.bindDouble(4, billRecord.rate);
                String label = billRecord.label;
                if (label == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, label);
                }
                // label has already gone to details, and selected is stored in checkedCh as 1 or
                // 0.
                statement.bindLong(6, billRecord.selected ? 1 : 0);
                statement.bindLong(7, (long) billRecord.billCase);
                statement.bindLong(8, (long) billRecord.id);
                return;
            }
            case 5: {
                CashEntity cashEntity = (CashEntity) entity;
                statement.bindLong(1, (long) cashEntity.cashId);
                // parentId fills id_fk_parent. The placeholders that follow are Cash, Date, Time,
                // DetailsCash and checkedCash.
                statement.bindLong(2, (long) cashEntity.parentId);
                // cash is a boxed Double, so a null amount can be stored as NULL. It is unboxed
                // only after the null check.
                Double cash = cashEntity.cash;
                if (cash == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindDouble(3, cash.doubleValue());
                }
                String date = cashEntity.date;
                if (date == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, date);
                }
                String time = cashEntity.time;
                if (time == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, time);
                }
                String details = cashEntity.details;
                if (details == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, details);
                }
                statement.bindLong(7, cashEntity.checked ? 1 : 0);
                statement.bindLong(8, (long) cashEntity.cashId);
                return;
            }
            case 6: {
                Bill bill = (Bill) entity;
                statement.bindLong(1, (long) bill.billId);
                // accountId fills id_fk_parent2. dateLabel goes to billDate and note goes to
                // billTime.
                statement.bindLong(2, (long) bill.accountId);
                String dateLabel = bill.dateLabel;
                if (dateLabel == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, dateLabel);
                }
                String note = bill.note;
                if (note == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, note);
                }
                Date date = bill.date;
                // The Date is stored as epoch milliseconds from getTime. For example, a Date 1500
                // ms after the epoch stores 1500. A null date becomes NULL in billDate2.
                Long dateMillis = date == null ? null : Long.valueOf(date.getTime());
                if (dateMillis == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, dateMillis.longValue());
                }
                statement.bindLong(6, bill.selected ? 1 : 0);
                String category = bill.category;
                if (category == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, category);
                }
                // isPaid fills checkBillOrPaid as 1 or 0, and paidAmount fills paidValue.
                statement.bindLong(8, bill.isPaid ? 1 : 0);
                statement.bindDouble(9, bill.paidAmount);
                statement.bindLong(10, (long) bill.billId);
                return;
            }
            case 7: {
                CategoryItem categoryItem = (CategoryItem) entity;
                // Kind 7 updates CategoryTable: title goes to nameCategory, checked goes to
                // selected and billCase goes to billCase.
                statement.bindLong(1, categoryItem.categoryId);
                String title = categoryItem.title;
                if (title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, title);
                }
                statement.bindLong(3, categoryItem.checked ? 1 : 0);
                statement.bindLong(4, categoryItem.billCase);
                statement.bindLong(5, categoryItem.categoryId);
                return;
            }
            case 8: {
                // Kind 8 deletes from parentTable by itemId.
                statement.bindLong(1, ((ItemEntity) entity).itemId);
                return;
            }
            case 9: {
                // Kind 9 deletes from childTable by the record id matched against id2.
                statement.bindLong(1, (long) ((BillRecord) entity).id);
                return;
            }
            case 10: {
                // Kind 10 deletes from CashDetailsTable by cashId.
                statement.bindLong(1, (long) ((CashEntity) entity).cashId);
                return;
            }
            default: {
                // The default branch deletes a Bill by billId matched against idBills.
                statement.bindLong(1, (long) ((Bill) entity).billId);
                return;
            }
        }
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `history_table` WHERE `historyID` = ?";
            case 1:
                // OR IGNORE makes SQLite skip a row whose update would break a constraint, instead
                // of aborting the statement.
                return "UPDATE OR IGNORE `history_table` SET `historyID` = ?,`numbers_a` = ?,`numbers_b` = ?,`detailsMain` = ?,`checkedW` = ?,`pointerCheck` = ?,`page` = ? WHERE `historyID` = ?";
            case 2:
                return "DELETE FROM `CategoryTable` WHERE `idCategory` = ?";
            case 3:
                return "UPDATE OR IGNORE `parentTable` SET `id` = ?,`name_item` = ?,`checkedPT` = ?,`iconNumber` = ?,`billCase2` = ? WHERE `id` = ?";
            case 4:
                return "UPDATE OR IGNORE `childTable` SET `id2` = ?,`id_fk_parent` = ?,`numbers_aa` = ?,`numbers_bb` = ?,`details` = ?,`checkedCh` = ?,`billCase3` = ? WHERE `id2` = ?";
            case 5:
                return "UPDATE OR IGNORE `CashDetailsTable` SET `idCash` = ?,`id_fk_parent` = ?,`Cash` = ?,`Date` = ?,`Time` = ?,`DetailsCash` = ?,`checkedCash` = ? WHERE `idCash` = ?";
            case 6:
                return "UPDATE OR IGNORE `Bills` SET `idBills` = ?,`id_fk_parent2` = ?,`billDate` = ?,`billTime` = ?,`billDate2` = ?,`checkedB` = ?,`category` = ?,`checkBillOrPaid` = ?,`paidValue` = ? WHERE `idBills` = ?";
            case 7:
                return "UPDATE OR IGNORE `CategoryTable` SET `idCategory` = ?,`nameCategory` = ?,`selected` = ?,`billCase` = ? WHERE `idCategory` = ?";
            case 8:
                return "DELETE FROM `parentTable` WHERE `id` = ?";
            case 9:
                return "DELETE FROM `childTable` WHERE `id2` = ?";
            case 10:
                return "DELETE FROM `CashDetailsTable` WHERE `idCash` = ?";
            default:
                return "DELETE FROM `Bills` WHERE `idBills` = ?";
        }
    }
}
