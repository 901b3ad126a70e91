/*
 * Sends every emitted list to two places, the activity's pending list and the holder's records, so
 * both always refer to the same latest list object.
 */
package callbacks;

import androidx.lifecycle.Observer;

import calculator.CalculatorState;

import com.jalvitia.caculator.history3.MainHistory3Activity;

import java.util.List;

/**
 * Kind 12: every bill line, as the label suggestions of MainHistory3Activity's edit and add
 * dialogs.
 */
public final class EntriesObserver implements Observer {
    public final MainHistory3Activity activity;
    public final CalculatorState holder;
    public final int kind;

    public EntriesObserver(MainHistory3Activity activity, CalculatorState holder, int kind) {
        this.activity = activity;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // The value is stored as given, not copied. A value that is not a List fails the cast
        // here.
        activity.pendingItems = (List) value;
        holder.records = value;
    }
}
