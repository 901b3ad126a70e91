package database;

/**
 * R8 merged several small holders into this class, told apart by kind. Kind 13 is
 * HistoryViewModel's repository: its DAO and the LiveData that findParentByName posts to.
 */
public final class DaoHolder {
    public final int kind;
    public Object dao;
    public Object liveData;

    public DaoHolder(int kind) {
        this.kind = kind;
    }
}
