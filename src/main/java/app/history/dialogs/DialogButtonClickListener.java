/*
 * Handles a click in one of two ways, chosen by the mode given at construction. Mode 0 builds a
 * dialog with a search field, two numeric inputs, an add button, a cancel button and a list,
 * stores it in the shared CalculatorState's dialog field, and shows it. Any other mode dismisses
 * whatever dialog that field holds. The cancel button gets a new listener in mode 1, so opening
 * and closing both go through holder.dialog on the same state object.
 */
package app.history.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitia.caculator.R;
import com.jalvitia.caculator.history3.MainHistory3Activity;

import app.bills.ItemAdapter;
import app.ledger.ui.DatabaseActionClickListener;
import database.TextChangeListener;

import java.util.ArrayList;

import calculator.CalculatorState;

public final class DialogButtonClickListener implements View.OnClickListener {

    /**
     * Only 0 is special-cased; every other value means dismiss.
     */
    public final int mode;
    public final CalculatorState holder;

    public DialogButtonClickListener(
            CalculatorState holder,
            int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // holder.activity must be a MainHistory3Activity, or this cast throws
                // ClassCastException.
                MainHistory3Activity activity = (MainHistory3Activity) holder.activity;
                AlertDialog.Builder builder = new AlertDialog.Builder((Context) activity);
                builder.setCancelable(true);
                builder.create();
                View view1 = LayoutInflater.from((Context) activity).inflate(
                        R.layout.dialog_recycleview5,
                        (ViewGroup) null
                );
                EditText editText = (EditText) view1.findViewById(R.id.searchAccount);
                EditText editText1 = (EditText) view1.findViewById(R.id.newNumpadInput);
                EditText editText2 = (EditText) view1.findViewById(R.id.saleRateInput);
                Button button = (Button) view1.findViewById(R.id.addItemToProfitUp);
                Button button1 = (Button) view1.findViewById(R.id.btn_cancel_dialog);
                RecyclerView recyclerView = (RecyclerView) view1.findViewById(R.id.databaseView2);
                builder.setView(view1);
                // Stored on the shared state so that the mode-1 cancel listener and
                // DatabaseActionClickListener can dismiss this same dialog later.
                holder.dialog = builder.create();

                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager((Context) activity));

                ItemAdapter adapter = new ItemAdapter(3);
                // Starts with no items, so the list is empty when the dialog opens.
                adapter.items = new ArrayList();
                recyclerView.setAdapter(adapter);

                // This listener is not attached to the search field; it reaches the adapter
                // through its activity field below, while the field itself gets a
                // SearchTextWatcher.
                TextChangeListener listener = new TextChangeListener(
                        holder, editText, adapter, 18
                );
                editText.addTextChangedListener(new SearchTextWatcher(1, holder, adapter));
                adapter.activity = listener;

                // In mode 0, DatabaseActionClickListener treats editText1 and editText2 as the two
                // numbers and the search field as the note, and dismisses holder.dialog after a
                // successful add.
                button.setOnClickListener(
                        new DatabaseActionClickListener(holder, editText1, editText2, editText, button, 0)
                );
                button1.setOnClickListener(new DialogButtonClickListener(holder, 1));

                AlertDialog alertDialog = (AlertDialog) holder.dialog;
                alertDialog.show();
                break;
            }
            default: {
                // Needs a dialog stored by an earlier mode-0 click; if holder.dialog is null, this
                // line throws NullPointerException.
                AlertDialog dialog = (AlertDialog) holder.dialog;
                dialog.dismiss();
                break;
            }

        }
    }


}
