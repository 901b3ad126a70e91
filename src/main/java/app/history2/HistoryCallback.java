/*
 * Adapts a HistoryDao loader to a Kotlin one-argument function: the argument is cast to a
 * LongSparseArray and passed to the loader chosen by kind.
 */
package app.history2;

import androidx.collection.LongSparseArray;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HistoryCallback implements Function1 {
    public final HistoryDao dao;
    public final int kind;

    public HistoryCallback(HistoryDao dao, int kind) {
        this.kind = kind;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object obj) {
        LongSparseArray map = (LongSparseArray) obj;
        switch (kind) {
            case 0 -> dao.loadBills(map);
            case 1 -> dao.loadChildren(map);
            // Any kind other than 0 or 1 loads cash details.
            default -> dao.loadCashDetails(map);
        }
        return Unit.INSTANCE;
    }
}
