/*
 * Shows the bills of a tapped account on MainActivity together with its income, expense and
 * balance totals. Kind 0 takes the tapped item's text as the account name and stores it in
 * activity.selectedName. It then searches incomeAccounts or expenseAccounts according to
 * incomeCheckBox, and a match also requires selectedCategoryId. The matched bills go to
 * transactionAdapter, and the totals, summed from the bills and activity.historyList, are
 * normalised as BigDecimal and written through formatNumber. Finally the soft keyboard is hidden,
 * and other kinds do nothing.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.jalvitia.caculator.MainActivity;

import app.bills.Bill;
import app.bills.CategoryBills;
import app.history2.BillRecord;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Kind 0: an account picked in MainActivity's ledger panel.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
   /**
    * Only 0 has behaviour, and any other value makes onItemClick return at once.
    */
   public final int kind ;
   /**
    * For kind 0 this must be a MainActivity, since onItemClick casts it and any other type throws
    * ClassCastException.
    */
   public final Object target;
   public ItemClickListener(int kind,Object target) {
      this.kind = kind; 
      this.target = target; 
   }
 
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
       switch (kind) {
         case 0:{
               // The adapter item's toString is the account name used for matching, so the item at
               // position must be non-null.
               String selectedCategory = parent.getItemAtPosition(position).toString();
               MainActivity activity = (MainActivity) target;
                 activity.selectedName = selectedCategory;
                 // The totals start at zero on each tap, so nothing carries over from an earlier
                 // selection.
                 double totalIncome=0;
                 double totalExpense=0;
                 double balance=0;
                // The income checkbox picks the list that is searched: incomeAccounts with
                // adapter type 1, or expenseAccounts with type 2. A row matches only when its
                // name equals selectedName and its iconNumber equals selectedCategoryId. With no
                // match the adapter keeps its old items while all totals show zero.
                boolean isIncome=activity.incomeCheckBox.isChecked();
                      if(isIncome) {
                         for (CategoryBills categoryLabelRow : activity.incomeAccounts) {
                                if (categoryLabelRow.category.name.equals(activity.selectedName)
                                    && (categoryLabelRow.category.iconNumber == activity.selectedCategoryId)) {
                                     activity.transactionAdapter.setRecords(categoryLabelRow.bills);
                                    activity.transactionAdapter.setDisplayMode(1);
                                    for(Bill report:categoryLabelRow.bills){
                                         // Each bill's paidAmount is added to totalExpense.
                                         // totalIncome adds rate × amount for every history record
                                         // whose billId equals the bill's billId, so rate 2 and
                                         // amount 50 add 100.
                                         totalExpense+=report.paidAmount;
                                         // The whole historyList is scanned for every bill, so n
                                         // bills and m records cost n × m comparisons. Several
                                         // records can match one bill, and all of them are added.
                                         for (BillRecord history : activity.historyList) {
                                          if (report.billId == history.billId) {
                                           double rateIncome = (double) (history.rate * history.amount);
                                           totalIncome += rateIncome;
                                       }
   }
                                    }
                                  
                                }
                            }  
                            
                     }else{
                         // Matching and summing work as in the income branch, but the adapter gets
                         // display mode 2.
                         for (CategoryBills categoryLabelRow : activity.expenseAccounts) {
                                if (categoryLabelRow.category.name.equals(activity.selectedName)
                                    && (categoryLabelRow.category.iconNumber == activity.selectedCategoryId)) {
                                   activity.transactionAdapter.setRecords(categoryLabelRow.bills);
                                    activity.transactionAdapter.setDisplayMode(2);
                                    for(Bill report:categoryLabelRow.bills){
                                         totalExpense+=report.paidAmount;
                                         for (BillRecord history : activity.historyList ) {
                                          if (report.billId == history.billId) {
                                           double rateIncome = (double) (history.rate * history.amount);
                                           totalIncome += rateIncome;
                                       }
   }
                                    }
                                  
                                }
                            }  
                     }
                     // The balance is income minus paid amounts: income 100 and expense 30 give
                     // 70, and an expense above the income gives a negative balance.
                     balance=totalIncome-totalExpense;
                     // A zero total becomes a plain scale-0 zero instead of being stripped, so 0.0
                     // shows as 0. Non-zero values lose trailing zeros, so 12.50 becomes 12.5 and
                     // 70.0 becomes 7E+1, and formatNumber renders the result.
                     BigDecimal incomeValue = BigDecimal.valueOf(totalIncome); 
                     if (incomeValue.signum() == 0) {
                        incomeValue = new BigDecimal(BigInteger.ZERO, 0); 
                     } else {
                        incomeValue = incomeValue.stripTrailingZeros(); 
                     }
                     BigDecimal expenseValue = BigDecimal.valueOf(totalExpense); 
                     if (expenseValue.signum() == 0) {
                        expenseValue = new BigDecimal(BigInteger.ZERO, 0); 
                     } else {
                        expenseValue = expenseValue.stripTrailingZeros(); 
                     }
                     BigDecimal balanceValue = BigDecimal.valueOf(balance); 
                     if (balanceValue.signum() == 0) {
                        balanceValue = new BigDecimal(BigInteger.ZERO, 0); 
                     } else {
                        balanceValue = balanceValue.stripTrailingZeros(); 
                     }
                  activity.incomeTotalText.setText(activity.formatNumber(incomeValue));
                  activity.expenseTotalText.setText(activity.formatNumber(expenseValue));
                  activity.balanceTotalText.setText(activity.formatNumber(balanceValue));
                           InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden only while it accepts text, and the window token
                        // comes from the view that currently has focus.
                        if (imm.isAcceptingText()) { // verify if the soft keyboard is open
                            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                        }
          return;
         }
           // Kinds other than 0 ignore the tap.
           default:
              return;
    }
    
 }

}
