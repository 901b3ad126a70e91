/*
 * Shows BillRecord entries in a RecyclerView, one row per record with its 1-based position, label,
 * amount, rate and their product. onCreateViewHolder inflates the row layout and caches its five
 * TextViews in an ItemRowHolder, so binding does no view lookups. onBindViewHolder then fills
 * those views, formatting each number for the US locale. The items list must be assigned before
 * the adapter is used, since getItemCount reads it directly.
 */
package app.printer.ui;

import com.jalvitia.caculator.R;

import androidx.recyclerview.widget.RecyclerView;

import app.concurrent.AdapterFactory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.history2.BillRecord;

public final class ItemAdapter extends RecyclerView.Adapter {
   public ArrayList items;

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ItemRowHolder row = (ItemRowHolder)holder;
      BillRecord record = (BillRecord)this.items.get(position);
      double price = record.amount;
      double quantity = record.rate;
      double total = price * quantity;
      BigDecimal priceValue = BigDecimal.valueOf(price);
      // A zero value is replaced with a scale-0 zero. Any other value has its trailing zeros
      // stripped; for example, amount 2.5 times rate 4 gives 10.0, and BigDecimal.valueOf(10.0)
      // becomes 1E+1.
      if (priceValue.signum() == 0) {
         priceValue = new BigDecimal(BigInteger.ZERO, 0);
      } else {
         priceValue = priceValue.stripTrailingZeros();
      }

      BigDecimal quantityValue = BigDecimal.valueOf(quantity);
      if (quantityValue.signum() == 0) {
         quantityValue = new BigDecimal(BigInteger.ZERO, 0);
      } else {
         quantityValue = quantityValue.stripTrailingZeros();
      }

      BigDecimal totalValue = BigDecimal.valueOf(total);
      if (totalValue.signum() == 0) {
         totalValue = new BigDecimal(BigInteger.ZERO, 0);
      } else {
         totalValue = totalValue.stripTrailingZeros();
      }

      // Position is 0-based, so the first row shows 1.
      row.indexText.setText(String.valueOf(position + 1));
      row.nameText.setText(record.label);
      // The default US NumberFormat groups thousands with commas and keeps at most three fraction
      // digits. So 1E+1 prints as 10, and 1234.5678 prints as 1,234.568.
      row.priceText.setText(NumberFormat.getInstance(Locale.US).format(priceValue.doubleValue()));
      TextView quantityView = row.quantityText;
      NumberFormat format = NumberFormat.getInstance(Locale.US);
      quantityView.setText(format.format(quantityValue.doubleValue()));
      row.totalText.setText(NumberFormat.getInstance(Locale.US).format(totalValue.doubleValue()));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = AdapterFactory.inflate(parent, R.layout.history3_bill_record, parent, false);
      ItemRowHolder holder = new ItemRowHolder(view);
      holder.indexText = view.findViewById(R.id.idText);
      holder.nameText = view.findViewById(R.id.nameText);
      holder.priceText = view.findViewById(R.id.priceText);
      holder.quantityText = view.findViewById(R.id.quantityText);
      holder.totalText = view.findViewById(R.id.totalText);
      return holder;
   }
}
