package app.printer.ui;

import android.view.View;
import android.widget.TextView;

import r0.V_2;

/**
 * Holds the five text views of one bill item row, filled by ItemAdapter.
 */
public final class ItemRowHolder extends V_2 {
   public TextView indexText;
   public TextView nameText;
   public TextView priceText;
   public TextView quantityText;
   public TextView totalText;

   public ItemRowHolder(View view) {
      super(view);
   }
}
