package app.printer.ui;

import android.view.View;
import android.widget.TextView;

import r0.V_2;

/**
 * Holds the five text views of a summary row, laid out like ItemRowHolder.
 */
public final class SummaryRowHolder extends V_2 {
   public TextView indexText;
   public TextView nameText;
   public TextView priceText;
   public TextView quantityText;
   public TextView totalText;

   public SummaryRowHolder(View view) {
      super(view);
   }
}
