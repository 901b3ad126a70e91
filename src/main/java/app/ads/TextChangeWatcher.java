/*
 * Watches text fields and, by kind, either filters MainActivity's transaction list by the typed
 * account name or regroups an EditText's number with comma thousands separators. All the work
 * happens in afterTextChanged. Kind 0 ignores the first change it sees. After that, each change
 * looks up the matching account, loads its bills into transactionAdapter and recomputes the three
 * totals. Kind 1 detaches itself while it rewrites the field, so its own setText calls do not
 * trigger it again, and then reattaches. The static helpers formatWithSeparators and
 * removeSeparators add and strip the commas.
 */
package app.ads;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;

import com.jalvitia.caculator.MainActivity;

import app.bills.Bill;
import app.bills.CategoryBills;
import app.concurrent.AdapterFactory;
import app.history2.BillRecord;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * The kind selects the behaviour: 0 filters MainActivity's transactions by the typed name, and 1
 * groups an EditText's digits with commas.
 */
public final class TextChangeWatcher implements TextWatcher {

   
    /**
     * Fixed at construction, and values other than 0 and 1 make every callback do nothing.
     */
    public final int kind;
    /**
     * Cast to MainActivity for kind 0 and to EditText for kind 1, so it must have that type.
     */
    public final KeyEvent.Callback target;
    public TextChangeWatcher(KeyEvent.Callback target,int kind) {
        
         this.kind = kind;
         this.target = target;
    }
     private final void onEditFinished(Editable s) {

    }

    private final void onInsertPreview(int position, int before, int count, CharSequence s) {

    }

    private final void onDeletePreview(int position, int before, int count, CharSequence s) {

    }

    private final void onPrefixChanged(int position, int before, int count, CharSequence s) {

    }

    private final void onSuffixChanged(int position, int before, int count, CharSequence s) {

    }

    private final void onSelectionChanged(int position, int before, int count, CharSequence s) {

    }
   
    
   @Override
    public final void afterTextChanged(Editable s) {
      
      switch (kind) {
         case 0: {
            MainActivity activity=(MainActivity)target;
            if(activity.accountFilterArmed){
               // selectedName takes the whole field text, so a partly typed name matches no
               // account.
               activity.selectedName = s.toString();
               activity.isReady=false;
               boolean isIncome=activity.incomeCheckBox.isChecked();
               // The first pass only decides whether any account matches both the name and
               // selectedCategoryId, so an empty list can be shown when none does. The second pass
               // loads and sums the match.
               boolean isCategory=false;
               double totalIncome=0;
               double totalExpense=0;
               double balance=0;
               if(isIncome) {
                  for (CategoryBills categoryLabelRow : activity.incomeAccounts) {
                        if (categoryLabelRow.category.name.equals(activity.selectedName)
                                 && (categoryLabelRow.category.iconNumber == activity.selectedCategoryId)) {
                          isCategory=true;
                        }
                  }
                  if(isCategory){
                     for (CategoryBills categoryLabelRow : activity.incomeAccounts) {
                        if (categoryLabelRow.category.name.equals(activity.selectedName)
                             && (categoryLabelRow.category.iconNumber == activity.selectedCategoryId)) {
                           activity.transactionAdapter.setRecords(categoryLabelRow.bills);
                           activity.transactionAdapter.setDisplayMode(1);
                           // Totals work as in ItemClickListener: bill paidAmount goes into
                           // expense, and rate × amount of history records whose billId equals
                           // billId goes into income.
                           for(Bill report:categoryLabelRow.bills){
                              totalExpense+=report.paidAmount;
                              for (BillRecord history : activity.historyList) {
                              if (report.billId == history.billId) {
                              double rateIncome = (double) (history.rate * history.amount);
                              totalIncome+= rateIncome;
                              }
                              }
                           }
                        } 
                     } 
                  } else{

                  // When nothing matches, a new empty ArrayList replaces the list in the same
                  // display mode, and all three totals then show 0.
                  ArrayList<Bill> arrayList=new ArrayList<>();
                   activity.transactionAdapter.setRecords(arrayList);
                   activity.transactionAdapter.setDisplayMode(1);
                  } 
                             
               }else{
                  for (CategoryBills categoryLabelRow : activity.expenseAccounts) {
                        if (categoryLabelRow.category.name.equals(activity.selectedName)
                                 && (categoryLabelRow.category.iconNumber == activity.selectedCategoryId)) {
                          isCategory=true;
                        }
                  }
                  if(isCategory){
                     for (CategoryBills categoryLabelRow :  activity.expenseAccounts) {
                        if (categoryLabelRow.category.name.equals(activity.selectedName)
                             && (categoryLabelRow.category.iconNumber == activity.selectedCategoryId)) {
                           activity.transactionAdapter.setRecords(categoryLabelRow.bills);
                           activity.transactionAdapter.setDisplayMode(2);
                           for(Bill report:categoryLabelRow.bills){
                              totalExpense+=report.paidAmount;
                              for (BillRecord history : activity.historyList) {
                              if (report.billId == history.billId) {
                              double rateIncome = (double) (history.rate * history.amount);
                              totalIncome+= rateIncome;
                              }
                              }
                           }
                        } 
                     } 
                  }else{

                  ArrayList<Bill> arrayList=new ArrayList<>();
                   activity.transactionAdapter.setRecords(arrayList);
                   activity.transactionAdapter.setDisplayMode(2);
                  } 
                    
                    
                     }
                      // The totals are normalised as in ItemClickListener: zero becomes a scale-0
                      // zero and other values drop trailing zeros, so 250.0 becomes 2.5E+2 before
                      // formatNumber.
                      balance=totalIncome-totalExpense;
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
            
         }else{
            // The first change only arms the flag
            activity.accountFilterArmed=true;
         }
      }
            // The return keeps kind 0 from falling through into the comma formatting of case 1.
            return;
           case 1: {

         EditText mEditText=(EditText)target;
         try {
            // The listener is removed first because each setText below would otherwise call
            // afterTextChanged again and recurse.
            mEditText.removeTextChangedListener(this);
            String value = mEditText.getText().toString();
    
            if (value != null && !value.equals("")) {
    
                // value is the text before these resets. A leading point becomes '0.'. A leading 0
                // not followed by a point collapses the field to '0', so '05' becomes '0' and the
                // digit after the zero is dropped.
                if (value.startsWith(".")) {
                    mEditText.setText("0.");
                }
                if (value.startsWith("0") && !value.startsWith("0.")) {
                    mEditText.setText("0");
                }
                // The text is read again after the resets and stripped of commas, so '1,2345'
                // becomes '12345' and is regrouped as '12,345'.
                String str = mEditText.getText().toString().replaceAll(",", "");
                if (!value.equals(""))
                    mEditText.setText(formatWithSeparators(str));
                // The cursor always goes to the end of the rewritten text, even when the edit was
                // made in the middle.
                mEditText.setSelection(mEditText.getText().toString().length());
            }
            mEditText.addTextChangedListener(this);
} catch (Exception e) {
    e.printStackTrace();
    mEditText.addTextChangedListener(this);
}   
      }
       default:break; 
      }}
@Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
      
      switch (kind) {
         case 0: {
             
 }break;
           case 1: {
          
}break;
      }
      
   }
@Override
   public final void onTextChanged(CharSequence s, int start, int before, int count) {
      
}
/**
 * Splits str at '.' into an integer part and a fraction, walks the integer digits from right to
 * left and joins a ',' through AdapterFactory.concat after every three. It then appends '.' and
 * the fraction if there is one. If concat puts the comma in front, '1234567.89' gives
 * '1,234,567.89'. Only the first two tokens are used, and str needs at least one character other
 * than '.'.
 */
public static String formatWithSeparators(String str) {
    StringTokenizer strSeparator = new StringTokenizer(str, ".");
    String stringValue = "";
    String floatValue = "";
    int tokenCount = strSeparator.countTokens();
    if (tokenCount > 1) {
        stringValue = strSeparator.nextToken();
        floatValue = strSeparator.nextToken();
    } else {
        stringValue = str;
    }
    int numLength = stringValue.length();
    int j = 0;
    String numSep = "";
    int i = numLength - 1;
    // This happens only with a single token that ends in a point, such as '1234.'. The point
    // starts the result and the loop begins one digit earlier, which gives '1,234.'.
    if (stringValue.charAt(stringValue.length() - 1) == '.') {
        numSep = ".";
        i = numLength - 2;
    }
    while (i >= 0) {
        // j counts the digits placed since the last comma, and it resets to 0 when a comma is
        // added, before the next digit.
        if (j == 3) {
            numSep = AdapterFactory.concat(",",numSep);
            j = 0;
        }
        numSep = stringValue.charAt(i) + numSep;
        i--;
        j++;
    }
    if (floatValue.length() > 0)
        numSep = numSep + "." + floatValue;
    return numSep;
}
/**
 * Removes every ',', so '1,234.5' becomes '1234.5', and text without commas is returned unchanged.
 */
public static String removeSeparators(String str) {
    if (str.contains(",")) {
        str = str.replace(",", "");
    }
    return str;
}
}
