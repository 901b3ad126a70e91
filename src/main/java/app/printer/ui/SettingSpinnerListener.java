/*
 * Saves and restores two spinner choices of the printer settings page in SharedPreferences: mode 0
 * handles page width, and any other mode handles text size. Each spinner has a ready flag on the
 * page. The first selection event, while the flag is false, restores the stored position and sets
 * the flag. Later events store the chosen item and its position.
 */
package app.printer.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.jalvitia.caculator.thermelprinter.SettingOfPrinterPage;
import android.content.Context;

public final class SettingSpinnerListener implements AdapterView.OnItemSelectedListener {
   public final SettingOfPrinterPage page;
   public final int mode;

   public SettingSpinnerListener(SettingOfPrinterPage page, int mode) {
      this.mode = mode;
      this.page = page;
   }

   private void widthNothingSelected(AdapterView parent) {
   }

   private void textSizeNothingSelected(AdapterView parent) {
   }

   @Override
   public void onItemSelected(AdapterView parent, View view, int position, long id) {
      switch (this.mode) {
         case 0:
            if (this.page.widthSpinnerReady) {
               String width = parent.getItemAtPosition(position).toString();
               // The pageWidth file is emptied, and the width goes to pageWidth2 as the item's
               // text plus its position. With nothing stored, restoring falls back to position 2.
               SharedPreferences.Editor editor = this.page.getSharedPreferences("pageWidth", Context.MODE_PRIVATE).edit();
               editor.clear();
               editor.apply();
               editor = this.page.getSharedPreferences("pageWidth2", Context.MODE_PRIVATE).edit();
               editor.putString("TextPageWidth2", width);
               editor.putInt("positionTextPageWidth2", position);
               editor.apply();
            } else {
               // First call comes from the spinner being set up: restore the saved position instead of saving.
               parent.setSelection(this.page.getSharedPreferences("pageWidth2", Context.MODE_PRIVATE).getInt("positionTextPageWidth2", 2));
               // A setSelection to a different position fires onItemSelected again, and with the
               // flag now true that call writes the restored choice back.
               this.page.widthSpinnerReady = true;
            }
            break;
         default:
            if (this.page.textSizeSpinnerReady) {
               // Items must be numeric text; anything else throws NumberFormatException here.
               int textSize = Integer.valueOf(parent.getItemAtPosition(position).toString());
               SharedPreferences.Editor editor = this.page.getSharedPreferences("pageTextSize", Context.MODE_PRIVATE).edit();
               editor.putInt("TextPageTextSize", textSize);
               editor.putInt("positionTextPageTextSize", position);
               editor.apply();
               // apply updates the in-memory preferences at once, so this read returns the
               // position just written. The default of 5 applies only when nothing is stored.
               this.page.selectedTextSizePosition = this.page.getSharedPreferences("pageTextSize", Context.MODE_PRIVATE).getInt("positionTextPageTextSize", 5);
            } else {
               parent.setSelection(this.page.getSharedPreferences("pageTextSize", Context.MODE_PRIVATE).getInt("positionTextPageTextSize", 5));
               this.page.textSizeSpinnerReady = true;
               this.page.savedTextSizePosition = this.page.getSharedPreferences("pageTextSize", Context.MODE_PRIVATE).getInt("positionTextPageTextSize", 5);
            }
            break;
      }

   }

   @Override
   public void onNothingSelected(AdapterView parent) {
   }
}
