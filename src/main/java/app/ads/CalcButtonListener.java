/*
 * Turns taps on MainActivity's keypad and dialog buttons into edits of its two number fields, with
 * the constructor's int fixing one action per listener instance. Digit, point and delete keys act
 * on whichever of primaryInput or secondaryInput has focus, and fall back to primaryInput when
 * neither does. New text comes from AdapterFactory.beginInsertText, and moveCursor runs after each
 * setText. Other kinds open the account drop-down, delete the current page's history entries, or
 * just close activity.alertDialog. The listener reads and writes the activity's fields directly
 * and keeps no state beyond its two final fields.
 */
package app.ads;

import android.view.View;
import android.widget.Toast;

import com.jalvitia.caculator.MainActivity;

import app.concurrent.AdapterFactory;

/**
 * Kinds 0, 1 and 2 type the digits 7, 8 and 9, 3 opens the account list, 4 types a decimal point,
 * 5 deletes backwards, 6 clears the page, and any other value only dismisses the dialog.
 */
public final class CalcButtonListener implements View.OnClickListener {
   /**
    * Set once from the constructor's second argument, and each value selects one case of the
    * switch in onClick.
    */
   public final int kind ;
   public final MainActivity activity;
   /**
    * The second argument becomes kind despite its name. The activity's inputs, lists and dialog
    * must already exist before the first click, because onClick reads them directly.
    */
   public CalcButtonListener(MainActivity activity,int dummy) {
      this.kind = dummy; 
      this.activity = activity; 
   }
 
    @Override
    public final void onClick(View v) {
       // Within the digit, point and delete cases the three focus branches differ only in the
       // field they touch. The final else targets primaryInput, as the first branch does, so an
       // unfocused keypad types into primaryInput.
       switch (kind) {
         case 0:{
              if (activity.primaryInput.isFocused()) {
                // beginInsertText builds the new text from the field's current contents. After
                // setText replaces it, moveCursor keeps typing at the end.
                activity.primaryInput.setText(AdapterFactory.beginInsertText(activity.primaryInput, new StringBuilder(), "7"));
                AdapterFactory.moveCursor(activity.primaryInput);
          } else if (activity.secondaryInput.isFocused()) {
                activity.secondaryInput.setText(AdapterFactory.beginInsertText(activity.secondaryInput, new StringBuilder(), "7"));
                AdapterFactory.moveCursor(activity.secondaryInput);
          } else {
                activity.primaryInput.setText(AdapterFactory.beginInsertText(activity.primaryInput, new StringBuilder(), "7"));
                AdapterFactory.moveCursor(activity.primaryInput);
          }
         }
             break;
           case 1:{
              if (activity.primaryInput.isFocused()) {
                activity.primaryInput.setText(AdapterFactory.beginInsertText(activity.primaryInput, new StringBuilder(), "8"));
               AdapterFactory.moveCursor(activity.primaryInput);
          } else if (activity.secondaryInput.isFocused()) {
                activity.secondaryInput.setText(AdapterFactory.beginInsertText(activity.secondaryInput, new StringBuilder(), "8"));
               AdapterFactory.moveCursor(activity.secondaryInput);
          } else {
                activity.primaryInput.setText(AdapterFactory.beginInsertText(activity.primaryInput, new StringBuilder(), "8"));
               AdapterFactory.moveCursor(activity.primaryInput);
          }
         }
                 break;
            case 2:{
              if (activity.primaryInput.isFocused()) {
                activity.primaryInput.setText(AdapterFactory.beginInsertText(activity.primaryInput, new StringBuilder(), "9"));
                AdapterFactory.moveCursor(activity.primaryInput);
          } else if (activity.secondaryInput.isFocused()) {
                activity.secondaryInput.setText(AdapterFactory.beginInsertText(activity.secondaryInput, new StringBuilder(), "9"));
                AdapterFactory.moveCursor(activity.secondaryInput);
          } else {
                activity.primaryInput.setText(AdapterFactory.beginInsertText(activity.primaryInput, new StringBuilder(), "9"));
                AdapterFactory.moveCursor(activity.primaryInput);
          }
            }
                    break;
            // Only opens the suggestion list of accountAutoComplete, and neither input changes.
            case 3:{
              activity.accountAutoComplete.showDropDown();
            }
                        break;
            // Only one point is allowed per number: if the target field already holds '.', a toast
            // shows and nothing is inserted. An empty field gets '0.' instead of a bare point, so
            // empty gives '0.', '12' gives '12.', and '1.5' gives the toast.
            case 4:{
              if (activity.primaryInput.isFocused()) {
                if (activity.primaryInput.getText().toString().contains(".")) {
                   Toast.makeText(activity,"only one point" , Toast.LENGTH_SHORT).show();
            } else if (AdapterFactory.isEmpty(activity.primaryInput)) {
                activity.primaryInput.setText(AdapterFactory.beginInsertText(activity.primaryInput, new StringBuilder(), "0."));
                AdapterFactory.moveCursor(activity.primaryInput);
            } else {
                activity.primaryInput.setText(AdapterFactory.beginInsertText(activity.primaryInput, new StringBuilder(), "."));
                AdapterFactory.moveCursor(activity.primaryInput);
            }
}        else if (activity.secondaryInput.isFocused()) {
                if (activity.secondaryInput.getText().toString().contains(".")) {
                   Toast.makeText(activity,"only one point" , Toast.LENGTH_SHORT).show();
            } else if (AdapterFactory.isEmpty(activity.secondaryInput)) {
                activity.secondaryInput.setText(AdapterFactory.beginInsertText(activity.secondaryInput, new StringBuilder(), "0."));
               AdapterFactory.moveCursor(activity.secondaryInput);
            } else {
                activity.secondaryInput.setText(AdapterFactory.beginInsertText(activity.secondaryInput, new StringBuilder(), "."));
               AdapterFactory.moveCursor(activity.secondaryInput);
            }
}   else {
                if (activity.primaryInput.getText().toString().contains(".")) {
                   Toast.makeText(activity,"only one point" , Toast.LENGTH_SHORT).show();
            } else if (AdapterFactory.isEmpty(activity.primaryInput)) {
                activity.primaryInput.setText(AdapterFactory.beginInsertText(activity.primaryInput, new StringBuilder(), "0."));
                AdapterFactory.moveCursor(activity.primaryInput);
            } else {
                activity.primaryInput.setText(AdapterFactory.beginInsertText(activity.primaryInput, new StringBuilder(), "."));
                AdapterFactory.moveCursor(activity.primaryInput);
            }
}
            }
                           break;          
           case 5:{
            
                // Removes one character from the end of the text, not at the cursor, so '125'
                // becomes '12'. Empty text stays empty, but setText and moveCursor still run.
                if (activity.primaryInput.isFocused()) {
                    String currentText = activity.primaryInput.getText().toString();
                    if (currentText != null && currentText.length() > 0)
                        currentText = currentText.substring(0, currentText.length() - 1);
                    activity.primaryInput.setText(currentText);
                    AdapterFactory.moveCursor(activity.primaryInput);
                } else if (activity.secondaryInput.isFocused()) {
                    String currentText =activity. secondaryInput.getText().toString();
                    if (currentText != null && currentText.length() > 0)
                        currentText = currentText.substring(0, currentText.length() - 1);
                    activity.secondaryInput.setText(currentText);
                    AdapterFactory.moveCursor(activity.secondaryInput);
                } else {
                    String currentText = activity.primaryInput.getText().toString();
                    if (currentText != null && currentText.length() > 0)
                        currentText = currentText.substring(0, currentText.length() - 1);
                    activity.primaryInput.setText(currentText);
                    AdapterFactory.moveCursor(activity.primaryInput);
                }
           }
                          break;
           case 6:{
               // Both inputs are cleared first. Then every row on the current page is deleted, and
               // focus returns to primaryInput before the dialog closes.
               activity.primaryInput.setText(null);
            activity.secondaryInput.setText(null);
            // Only entries whose page equals activity.currentPage go to deleteEntry, and entries
            // on other pages are kept.
            for (HistoryEntry h : activity.pageEntries) {
                if (h.page == activity.currentPage) {
                    activity.entriesViewModel.deleteEntry(h);
                }
            }
               activity.primaryInput.requestFocus();
            Toast.makeText(activity, "Deleted", Toast.LENGTH_SHORT).show();
            // activity.alertDialog must be non-null for this case and for the default case, since
            // both dismiss it.
            activity.alertDialog.dismiss();
           }
            break;
           // Any kind above 6 acts as a cancel button: it closes the dialog and changes no data.
           default:{
            activity.alertDialog.dismiss();
           }
       }
    }
   
    

}
