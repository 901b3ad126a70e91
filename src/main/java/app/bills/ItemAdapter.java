/*
 * Serves six kinds of rows through one RecyclerView adapter, and the viewType given to the
 * constructor fixes the kind for every position. The kinds are: 0 category buttons, 1
 * category-bill titles, 2 footer buttons, 3 text items, 4 record labels, and any other value a
 * printable record row. items has to be set before the list lays out, since getItemCount reads it
 * directly. activity is an untyped owner whose expected class depends on the type, and
 * BillsClickListener casts it back through the adapter each row passes in.
 */
package app.bills;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import app.category.ui.CategoryItem;
import app.category.ui.FooterViewHolder;
import app.concurrent.AdapterFactory;
import app.history.dialogs.SectionViewHolder;
import app.history2.BillRecord;
import app.printer.ui.SummaryRowHolder;
import app.text.ui.TextItem;
import app.text.ui.TextViewHolder;

import com.jalvitia.caculator.R;
import com.jalvitia.caculator.thermelprinter.MainThermelPrinter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;


public final class ItemAdapter extends RecyclerView.Adapter {

    /**
     * Owner whose class depends on use: ReportLists or ReportHolder in the report dialog,
     * DaoHolder for suggestions, and MainThermelPrinter for printable rows.
     */
    public Object activity;

    public final int viewType;
    public ArrayList items;

    /**
     * Works only when activity is a MainThermelPrinter. It reads the size from the "pageTextSize"
     * preferences and falls back to 15.
     */
    public int getTextSize() {

        SharedPreferences controller = ((MainThermelPrinter) this.activity).getSharedPreferences("pageTextSize", Context.MODE_PRIVATE);
        return controller.getInt("TextPageTextSize", 15);
    }

    public ItemAdapter(int view){
        this.viewType=view;
    }

    @Override
    public final int getItemCount() {
        // Every branch returns items.size(), so a null items list throws no matter the type.
        switch (this.viewType) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            case 2:
                return items.size();
            case 3:
                return items.size();

            case 4:
                return items.size();

            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        // The constructor's viewType, not the position, picks the binding, so all rows of one
        // adapter are bound the same way.
        switch (this.viewType){
            case 0:
                ButtonViewHolder viewHolder=(ButtonViewHolder)holder;
                CategoryItem item=(CategoryItem)items.get(i);

                viewHolder.button.setText(item.title);

                viewHolder.button.setOnClickListener(new BillsClickListener(this, 0, item));

                break;


            case 1:

                TwoLabelViewHolder viewHolder1=(TwoLabelViewHolder)holder;
                CategoryBills item1=(CategoryBills)items.get(i);

                viewHolder1.title.setText(item1.category.name);
                viewHolder1.badge.setVisibility(View.GONE);
                // A title click runs BillsClickListener action 1, which moves the selected bills
                // into this row's category.
                viewHolder1.title.setOnClickListener(new BillsClickListener(this, 1,item1));

                break;

            case 2:

                FooterViewHolder viewHolderx=(FooterViewHolder)holder;
                String name=((CategoryItem)items.get(i)).title;

                viewHolderx.button.setText(name);

                break;
            case 3:

                TextViewHolder viewHolder2=(TextViewHolder) holder;
                TextItem item2=(TextItem) this.items.get(i);

                viewHolder2.text.setText(item2.text);

                break;

            case 4:
                SectionViewHolder viewHolder3=(SectionViewHolder) holder;
                BillRecord text=(BillRecord) this.items.get(i);

                viewHolder3.labelText.setText(text.label);

                // A label click runs action 2, which copies the label into the owner's field and
                // clears this list.
                viewHolder3.labelText.setOnClickListener(new BillsClickListener(this, 2,text));

                break;

            default:
                SummaryRowHolder viewHolder4=(SummaryRowHolder) holder;
                BillRecord record=(BillRecord) this.items.get(i);

                // Amount goes into priceText and rate into quantityText. For amount 2.50 and rate
                // 4 the row shows "2.5", "4" and "10".
                BigDecimal quantity= BigDecimal.valueOf(record.amount).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(record.amount).stripTrailingZeros();
                BigDecimal rate= BigDecimal.valueOf(record.rate).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(record.rate).stripTrailingZeros();
                BigDecimal total= BigDecimal.valueOf(record.amount*record.rate).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(record.amount*record.rate).stripTrailingZeros();

                // The shown index is one-based, so position 0 shows "1".
                viewHolder4.indexText.setText(String.valueOf(i+1));
                viewHolder4.nameText.setText(record.label);
                viewHolder4.priceText.setText(NumberFormat.getInstance(Locale.US).format(quantity.doubleValue()));
                viewHolder4.quantityText.setText(NumberFormat.getInstance(Locale.US).format(rate.doubleValue()));
                viewHolder4.totalText.setText(NumberFormat.getInstance(Locale.US).format(total.doubleValue()));

                // Each call reads the preferences again, so every row reads them five times.
                viewHolder4.indexText.setTextSize(getTextSize());
                viewHolder4.nameText.setTextSize(getTextSize());
                viewHolder4.priceText.setTextSize(getTextSize());
                viewHolder4.quantityText.setTextSize(getTextSize());
                viewHolder4.totalText.setTextSize(getTextSize());

                break;
        }


    }



    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // The viewType parameter is ignored, and the field set in the constructor picks the layout
        // and holder.
        switch (this.viewType) {
            case 0:
                View view2=AdapterFactory.inflate(parent,R.layout.text_button,parent,false);
                ButtonViewHolder viewHolder2=new ButtonViewHolder(view2);
                viewHolder2.button=view2.findViewById(R.id.button);

                return viewHolder2;

            case 1:
                View view4=AdapterFactory.inflate(parent,R.layout.order_name_title,parent,false);
                TwoLabelViewHolder viewHolder4=new TwoLabelViewHolder(view4);
                viewHolder4.title=view4.findViewById(R.id.title);
                viewHolder4.badge=view4.findViewById(R.id.badge);

                return viewHolder4;

            case 2:
                View view3=AdapterFactory.inflate(parent,R.layout.text_button,parent,false);

                // The footer and text holders take this adapter as their first argument.
                return new FooterViewHolder(this, view3);
            case 3:
                View view31=AdapterFactory.inflate(parent,R.layout.history_amount_item,parent,false);

                return new TextViewHolder(this, view31);

            case 4:
                View view32=AdapterFactory.inflate(parent,R.layout.history_amount_item,parent,false);

                return new SectionViewHolder(view32);

            default:
                View view=AdapterFactory.inflate(parent,R.layout.history3_bill_record,parent,false);
                SummaryRowHolder viewHolder=new SummaryRowHolder(view);
                viewHolder.indexText=view.findViewById(R.id.idText);
                viewHolder.nameText=view.findViewById(R.id.nameText);
                viewHolder.priceText=view.findViewById(R.id.priceText);
                viewHolder.quantityText=view.findViewById(R.id.quantityText);
                viewHolder.totalText=view.findViewById(R.id.totalText);

                return viewHolder;
        }


    }
}
