package app.history2;

import android.app.Application;
import android.database.Cursor;

import androidx.lifecycle.A_2;
import androidx.lifecycle.AndroidViewModel;

import app.bills.Bill;
import app.cash.CashEntity;
import app.category.ui.CategoryItem;

import com.jalvitia.caculator.HistoryDatabase;

import database.DaoHolder;

import java.util.ArrayList;

import s0.k_2;
import s0.o_2;
import s0.q_2;
import s0.t_2;

/**
 * Builds every observable query once in the constructor. Every write wraps its single DAO call in
 * the same begin, commit and end order.
 */
public class HistoryViewModel extends AndroidViewModel {

    public final DaoHolder holder;
    public final t_2 billsLive;
    public final t_2 maxParentIdLive;
    public final t_2 maxBillIdLive;
    public final t_2 parentsLive;
    public final t_2 childrenLive;
    public final t_2 categoriesLive;
    public final A_2 resultLiveData;
    public final t_2 billsOnlyLive;
    public final t_2 parentsOnlyLive;

    public HistoryViewModel(Application application) {
        super(application);
        DaoHolder daoHolder = new DaoHolder(13, false);
        A_2 resultLiveData_tmp = new A_2();
        daoHolder.liveData = resultLiveData_tmp;
        HistoryDao dao = HistoryDatabase.getInstance(application).categoryDao();
        daoHolder.dao = dao;

        q_2 billsQuery = q_2.a("SELECT * FROM `Bills` ORDER BY billDate2 DESC", 0);
        o_2 billsTable = dao.database;
        // The bills query is registered against childTable and CashDetailsTable as well as Bills,
        // and the parents query against Bills as well.
        String[] tableNames = {"childTable", "CashDetailsTable", "Bills"};
        // The last argument tells the task which query it runs. Kinds 0 to 7 are each used once,
        // so a new query needs an unused kind.
        HistoryQueryTask billsTask = new HistoryQueryTask(dao, billsQuery, 0);
        k_2 tracker = billsTable.e;
        t_2 bills = tracker.a(tableNames, true, billsTask);
        q_2 parentsQuery = q_2.a("SELECT * FROM `PARENTTABLE`", 0);
        t_2 parents = tracker.a(new String[]{"Bills", "PARENTTABLE"}, true, new HistoryQueryTask(dao, parentsQuery, 1));
        q_2 maxParentIdQuery = q_2.a("SELECT MAX(id) FROM parentTable", 0);
        t_2 maxParentId = tracker.a(new String[]{"parentTable"}, false, new HistoryQueryTask(dao, maxParentIdQuery, 2));
        q_2 maxBillIdQuery = q_2.a("SELECT MAX(idBills) FROM bills", 0);
        t_2 maxBillId = tracker.a(new String[]{"bills"}, false, new HistoryQueryTask(dao, maxBillIdQuery, 3));
        q_2 childrenQuery = q_2.a("SELECT * FROM `childTable`ORDER BY id2 DESC", 0);
        t_2 children = tracker.a(new String[]{"childTable"}, false, new HistoryQueryTask(dao, childrenQuery, 6));
        q_2 categoriesQuery = q_2.a("SELECT * FROM `CategoryTable`", 0);
        t_2 categories = tracker.a(new String[]{"CategoryTable"}, false, new HistoryQueryTask(dao, categoriesQuery, 7));
        q_2 billsOnlyQuery = q_2.a("SELECT * FROM `Bills`", 0);
        t_2 billsOnly = tracker.a(new String[]{"Bills"}, false, new HistoryQueryTask(dao, billsOnlyQuery, 5));
        q_2 parentsOnlyQuery = q_2.a("SELECT * FROM `parentTable`", 0);
        t_2 parentsOnly = tracker.a(new String[]{"parentTable"}, false, new HistoryQueryTask(dao, parentsOnlyQuery, 4));
        // Fields are assigned only after every query has been built.
        holder = daoHolder;
        billsLive = bills;
        maxParentIdLive = maxParentId;
        maxBillIdLive = maxBillId;
        parentsLive = parents;
        childrenLive = children;
        categoriesLive = categories;
        resultLiveData = resultLiveData_tmp;
        billsOnlyLive = billsOnly;
        parentsOnlyLive = parentsOnly;
    }

    public final void deleteBill(Bill bill) {
        HistoryDao dao = (HistoryDao) holder.dao;
        o_2 database = dao.database;
        database.b();
        // n() is reached only when the write returns normally. k() runs in finally, so it is
        // reached even when the write throws.
        database.c();
        try {
            dao.deleteBillAdapter.p(bill);
            database.n();
        } finally {
            database.k();
        }
    }

    public final void deleteCashDetail(CashEntity cashDetailModel) {
        HistoryDao dao = (HistoryDao) holder.dao;
        o_2 database = dao.database;
        database.b();
        database.c();
        try {
            dao.deleteCashDetailAdapter.p(cashDetailModel);
            database.n();
        } finally {
            database.k();
        }
    }

    public final void deleteChild(BillRecord billChild) {
        HistoryDao dao = (HistoryDao) holder.dao;
        o_2 database = dao.database;
        database.b();
        database.c();
        try {
            dao.deleteChildAdapter.p(billChild);
            database.n();
        } finally {
            database.k();
        }
    }

    public final void deleteItem(ItemEntity categoryModel) {
        HistoryDao dao = (HistoryDao) holder.dao;
        o_2 database = dao.database;
        database.b();
        database.c();
        try {
            dao.deleteItemAdapter.p(categoryModel);
            database.n();
        } finally {
            database.k();
        }
    }

    // Runs the lookup synchronously and posts the matching parents to resultLiveData.
    public final void findParentByName(String name) {
        HistoryDao dao = (HistoryDao) holder.dao;
        q_2 query = q_2.a("SELECT * FROM PARENTTABLE where name_item = ?", 1);
        // SQL "=" is never true against NULL, so a null name matches no rows and posts an empty
        // list.
        if (name == null) {
            query.c(1);
        } else {
            query.j(name, 1);
        }
        o_2 database = dao.database;
        database.b();
        Cursor cursor = J1.a_2.E(database, query, false);
        ArrayList list;
        try {
            // Column indexes are looked up once, before the loop.
            int idIndex = android.support.v4.media.session.a_2.j(cursor, "id");
            int nameIndex = android.support.v4.media.session.a_2.j(cursor, "name_item");
            int checkedIndex = android.support.v4.media.session.a_2.j(cursor, "checkedPT");
            int iconIndex = android.support.v4.media.session.a_2.j(cursor, "iconNumber");
            int billCaseIndex = android.support.v4.media.session.a_2.j(cursor, "billCase2");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String itemName = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                ItemEntity item = new ItemEntity(itemName);
                item.id = cursor.getLong(idIndex);
                // Any non-zero stored value counts as checked.
                item.checked = cursor.getInt(checkedIndex) != 0;
                item.iconNumber = cursor.getInt(iconIndex);
                item.billCase = cursor.getInt(billCaseIndex);
                list.add(item);
            }
        } finally {
            // The cursor and query are released even if reading a row throws. In that case nothing
            // is posted.
            cursor.close();
            query.g();
        }
        ((A_2) holder.liveData).h(list);
    }

    public final void insertBill(Bill bill) {
        HistoryDao dao = (HistoryDao) holder.dao;
        o_2 database = dao.database;
        database.b();
        database.c();
        try {
            dao.insertBillAdapter.q(bill);
            database.n();
        } finally {
            database.k();
        }
    }

    public final void insertDetail(CategoryItem detailModel) {
        HistoryDao dao = (HistoryDao) holder.dao;
        o_2 database = dao.database;
        database.b();
        database.c();
        try {
            dao.insertDetailAdapter.q(detailModel);
            database.n();
        } finally {
            database.k();
        }
    }

    public final void insertChild(BillRecord billChild) {
        HistoryDao dao = (HistoryDao) holder.dao;
        o_2 database = dao.database;
        database.b();
        database.c();
        try {
            dao.insertChildAdapter.q(billChild);
            database.n();
        } finally {
            database.k();
        }
    }

    public final void updateBill(Bill billModel) {
        HistoryDao dao = (HistoryDao) holder.dao;
        o_2 database = dao.database;
        database.b();
        database.c();
        try {
            dao.updateBillAdapter.p(billModel);
            database.n();
        } finally {
            database.k();
        }
    }

    public final void updateCashDetail(CashEntity cashDetailModel) {
        HistoryDao dao = (HistoryDao) holder.dao;
        o_2 database = dao.database;
        database.b();
        database.c();
        try {
            dao.updateCashDetailAdapter.p(cashDetailModel);
            database.n();
        } finally {
            database.k();
        }
    }

    public final void updateDetail(CategoryItem parentItem) {
        HistoryDao dao = (HistoryDao) holder.dao;
        o_2 database = dao.database;
        database.b();
        database.c();
        try {
            dao.updateDetailAdapter.p(parentItem);
            database.n();
        } finally {
            database.k();
        }
    }

    public final void updateChild(BillRecord billChild) {
        HistoryDao dao = (HistoryDao) holder.dao;
        o_2 database = dao.database;
        database.b();
        database.c();
        try {
            dao.updateChildAdapter.p(billChild);
            database.n();
        } finally {
            database.k();
        }
    }

    public final void updateItem(ItemEntity item) {
        HistoryDao dao = (HistoryDao) holder.dao;
        o_2 database = dao.database;
        database.b();
        database.c();
        try {
            dao.updateItemAdapter.p(item);
            database.n();
        } finally {
            database.k();
        }
    }
}
