/*
 * Bundles four references so one object can be handed to each category button. It only stores them
 * and has no logic, and the lists remain the same objects the dialog holds.
 */
package app.bills;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The report dialog's lists, handed to the category buttons: the category groups, the adapter and
 * list of the bills, and the list of the categories.
 */
public final class ReportLists {
    public final List groups;
    public final ItemAdapter billAdapter;
    public final RecyclerView categoryList;
    public final RecyclerView billList;

    public ReportLists(List groups, ItemAdapter billAdapter, RecyclerView categoryList, RecyclerView billList) {
        this.groups = groups;
        this.billAdapter = billAdapter;
        this.categoryList = categoryList;
        this.billList = billList;
    }
}
