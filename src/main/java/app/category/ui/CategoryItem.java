/*
 * A category row holding its id, title, checked flag and bill case, which defaults to 1.
 */
package app.category.ui;

public final class CategoryItem {
    public int billCase;
    public boolean checked;
    public int categoryId;
    public String title;

    public CategoryItem() {
        this.billCase = 1;
    }
}
