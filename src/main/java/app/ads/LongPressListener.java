/*
 * Handles long presses on MainActivity's inputs and on rows of three lists, with the constructor's
 * kind choosing how target is cast. On MainActivity it clears the focused input, or primaryInput
 * when neither input has focus. For a row it reads the holder's adapter position, takes that item
 * from the adapter, and passes it to the owning screen. A bill goes to listActivity.selectItem, a
 * category to the page's viewModel.updateDetail, and a history account to updateInBackground.
 */
package app.ads;

import android.view.View;

import com.jalvitia.caculator.MainActivity;
import com.jalvitia.caculator.category.CategoryPage;
import com.jalvitia.caculator.history2.History2MainActivity;

import app.bills.Bill;
import app.bills.BillViewHolder;
import app.bills.BillsAdapter;
import app.bills.CategoryBills;
import app.category.ui.ButtonsViewHolder;
import app.category.ui.CategoryItem;
import app.history.ItemAdapter;
import app.history2.HistoryAdapter;
import app.history2.HistoryViewHolder;
import app.history2.ItemEntity;

/**
 * The kind selects the target: 0 is a MainActivity, 1 is a BillViewHolder, 2 is a
 * ButtonsViewHolder and any other value is a HistoryViewHolder. A row's long press selects it and
 * is consumed, so no click follows it; kind 0 returns false.
 */
public final class LongPressListener implements View.OnLongClickListener {
  public final int kind ;
  public final Object target;
  public LongPressListener(int kind,Object target) {
      this.kind = kind; 
      this.target = target; 
   }
 
    @Override
    public final boolean onLongClick(View v) {
       switch (kind) {
         // Clearing with setText(null) empties the field, and returning false leaves the long
         // press unconsumed, so the view's own handling still runs.
         case 0: {
              MainActivity activity=  (MainActivity)target;
              if (activity.primaryInput.isFocused()) {
                activity.primaryInput.setText(null);
          } else if (activity.secondaryInput.isFocused()) {
                activity.secondaryInput.setText(null);
          } else {
                activity.primaryInput.setText(null);
          }
            return false;
         }
           case 1:{
              BillViewHolder holder= (BillViewHolder) target;
              // The position must lie within adapter.bills for get to succeed.
              int position=holder.getAdapterPosition();
              BillsAdapter adapter = holder.adapter;
              Bill bill = (Bill) adapter.bills.get(position);
               adapter.listActivity.selectItem(bill);
            return true;
         }
           case 2:{
              ButtonsViewHolder buttonsViewHolder= (ButtonsViewHolder) target;
              int position=buttonsViewHolder.getAdapterPosition();
              // A holder that is no longer bound reports a negative position
              // (RecyclerView.NO_POSITION is -1). The press is then ignored but still consumed.
              if (position >= 0) {
                    ItemAdapter adapter = buttonsViewHolder.owner;
                    CategoryItem categoryEntry = (CategoryItem) adapter.items.get(position);
                    CategoryPage page = (CategoryPage) adapter.context;
                    // A new CategoryItem is sent instead of the list item, with categoryId, title
                    // and billCase copied and checked forced to true. Any other fields keep
                    // CategoryItem's defaults.
                    CategoryItem item = new CategoryItem();
                    item.categoryId=categoryEntry.categoryId;
                    item.title=categoryEntry.title;
                    item.checked=true;
                    item.billCase=categoryEntry.billCase;
                    page.viewModel.updateDetail(item);
                }
          return true;
         }
           default:{
              HistoryViewHolder historyViewHolder= (HistoryViewHolder) target;
              int position=historyViewHolder.getAdapterPosition();
              HistoryAdapter adapter = historyViewHolder.adapter;
               CategoryBills account = (CategoryBills) adapter.items.get(position);
                // The adapter's amount field is cast to the screen that owns the list, so it must
                // hold a History2MainActivity.
                History2MainActivity history2MainActivity = (History2MainActivity) adapter.amount;
                // A new ItemEntity built from the row's category, with checked set to true, is
                // what goes to updateInBackground.
                ItemEntity entity = new ItemEntity(account.category.name);
                entity.checked = true;
                entity.itemId = account.category.itemId;
                entity.iconNumber = account.category.iconNumber;
                entity.billCase = account.category.billCase;
                history2MainActivity.updateInBackground(entity);
            return true;
         }
        
    }
    
 }

}
