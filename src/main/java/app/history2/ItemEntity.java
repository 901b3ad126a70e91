/*
 * One item row: a name fixed at construction, with the id, flags, icon number and billCase set
 * later.
 */
package app.history2;

public final class ItemEntity {

    public final String name;
    public long itemId;
    public boolean checked = false;

    public int iconNumber = 1;

    public int billCase;

    public ItemEntity(String name) {
        this.name = name;
    }


}
