/*
 * Holds the five TextViews of one bill row; the constructor leaves them null and
 * ItemAdapter.onCreateViewHolder assigns each one.
 */
package app.printer.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;


public final class ItemRowHolder extends RecyclerView.ViewHolder {
   public TextView indexText;
   public TextView nameText;
   public TextView priceText;
   public TextView quantityText;
   public TextView totalText;

   public ItemRowHolder(View view) {
      super(view);
   }
}
