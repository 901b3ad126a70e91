/*
 * Holds five TextViews for one row; the constructor leaves them null, so whatever creates the
 * holder must assign them.
 */
package app.printer.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;


public final class SummaryRowHolder extends RecyclerView.ViewHolder {
   public TextView indexText;
   public TextView nameText;
   public TextView priceText;
   public TextView quantityText;
   public TextView totalText;

   public SummaryRowHolder(View view) {
      super(view);
   }
}
