package app.history2;

import M2.l_2;

public final class HistoryCallback implements l_2 {
    public final HistoryDao dao;
    public final int kind;

    public HistoryCallback(HistoryDao dao, int kind) {
        this.kind = kind;
        this.dao = dao;
    }

    @Override
    public final Object f(Object obj) {
        t.e_2 map = (t.e_2) obj;
        // Kind 0 loads bills, 1 loads children, and any other kind loads cash. The same constant
        // is always returned.
        switch (kind) {
            case 0 -> dao.loadBills(map);
            case 1 -> dao.loadChildren(map);
            default -> dao.loadCash(map);
        }
        return B2.g_2.c;
    }
}
