/*
 * Stores the choices of two settings spinners in SharedPreferences: spinner 0 is font size, kept
 * in fontText, and any other value is page number, kept in pageNumber. The first selection event
 * of each spinner restores the saved row and records it as the start position. Later events save
 * the row's text and index and record that index as the current position.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.jalvitia.caculator.settings.MainActivitySettings;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    /**
     * 0 means the font-size spinner; any other value is handled as the page-number spinner.
     */
    public final int spinner;
    public final MainActivitySettings settings;

    public SpinnerSelectionListener(MainActivitySettings settings, int position) {
        this.spinner = position;
        this.settings = settings;
    }

    private final void ignoreFontSelection(AdapterView<?> parent) { }
    private final void ignorePageSelection(AdapterView<?> parent) { }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (this.spinner) {
            case 0:
                MainActivitySettings settings = this.settings;
                // Android fires a selection when the spinner is first laid out. While the flags
                // are false, that call restores the saved row instead of overwriting it, then sets
                // the flag so later picks are stored. A saved page number also enables font saving
                // through restartNeeded.
                if (settings.fontSizeReady || settings.restartNeeded) {
                    String newSize = parent.getItemAtPosition(position).toString();
                    SharedPreferences.Editor Seditor = settings.getSharedPreferences("fontText", Context.MODE_PRIVATE).edit();
                    Seditor.putString("TextSize", newSize);
                    Seditor.putInt("positionText", position);
                    Seditor.apply();
                    // apply updates the in-memory preferences at once, so reading positionText
                    // back right away yields the position just put.
                    settings.fontSizeCurrent = settings.getSharedPreferences("fontText", Context.MODE_PRIVATE).getInt("positionText", 0);
                } else {
                    // With nothing saved yet, the row restored is 0, the first item.
                    parent.setSelection(settings.getSharedPreferences("fontText", Context.MODE_PRIVATE).getInt("positionText", 0));
                    settings.fontSizeReady = true;
                    settings.fontSizeStart = settings.getSharedPreferences("fontText", Context.MODE_PRIVATE).getInt("positionText", 0);
                }
                return;
            default:
                MainActivitySettings settings1 = this.settings;
                if (settings1.pageCountReady) {
                    String newPageNumber = parent.getItemAtPosition(position).toString();
                    SharedPreferences.Editor PageNumbereditor = settings1.getSharedPreferences("pageNumber", Context.MODE_PRIVATE).edit();
                    PageNumbereditor.putString("TextPageNumber", newPageNumber);
                    PageNumbereditor.putInt("positionTextPageNumber", position);
                    PageNumbereditor.apply();
                    // restartNeeded is set on each saved page pick and is never cleared in this
                    // listener.
                    settings1.restartNeeded = true;
                    settings1.pageCountCurrent = settings1.getSharedPreferences("pageNumber", Context.MODE_PRIVATE).getInt("positionTextPageNumber", 0);
                } else {
                    // If the saved row differs from the one shown, the spinner reports a new
                    // selection; with pageCountReady now true, that call saves the same row again
                    // and sets restartNeeded.
                    parent.setSelection(settings1.getSharedPreferences("pageNumber", Context.MODE_PRIVATE).getInt("positionTextPageNumber", 0));
                    settings1.pageCountReady = true;
                    settings1.pageCountStart = settings1.getSharedPreferences("pageNumber", Context.MODE_PRIVATE).getInt("positionTextPageNumber", 0);
                }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // Clearing the selection changes nothing for either spinner; case 0 falls through to the
        // same break.
        switch (this.spinner) {
            case 0:

            default:
                break;
        }
    }
}
