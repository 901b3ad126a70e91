/*
 * Takes the date picked in a DatePickerDialog and stores it on the host as both startDate and
 * endDate. It then shows that date in the host's dateLabel in the locale's medium date style.
 */
package app.ledger.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final InputDialogs host;

    public DateSetListener(InputDialogs host) {
        this.host = host;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        Calendar calendar = Calendar.getInstance();
        // The month is zero-based, as the picker passes it. set keeps the time of day from
        // getInstance, so both dates hold the picked day at the moment the picker closed.
        calendar.set(year, month, dayOfMonth);
        Date date = calendar.getTime();
        host.startDate = date;
        host.endDate = calendar.getTime();
        host.selectedText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime());

        host.dateLabel.setText(host.selectedText);

        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");

        String formattedDate = sdf.format(calendar.getTime());
    }
}
