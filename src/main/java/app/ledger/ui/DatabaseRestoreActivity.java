/*
 * Restores the history database from a file chosen through another activity. When the result for
 * request code 12 comes back OK with data, it opens the chosen content URI and checks that its
 * reported MIME type is application/octet-stream. It then closes the open database and overwrites
 * the history_database file with the stream's bytes. Other types show the restore_failed message.
 * Both the database and settings fields must be set before a result arrives.
 */
package app.ledger.ui;

import com.jalvitia.caculator.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvitia.caculator.HistoryDatabase;
import com.jalvitia.caculator.settings.MainActivitySettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public final class DatabaseRestoreActivity extends AppCompatActivity {

    public HistoryDatabase database;
    public MainActivitySettings settings;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes, cancelled results and results without data are ignored.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            try {
                InputStream inputStream = getContentResolver().openInputStream(uri);
                if ("application/octet-stream".equals(getContentResolver().getType(uri))) {
                    restoreDatabase(inputStream);
                } else {
                    Toast.makeText(settings, settings.getString(R.string.restore_failed),
                            Toast.LENGTH_SHORT).show();
                }
                // Closes the stream on both the restore path and the rejected-type path.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final void restoreDatabase(InputStream inputStream) throws IOException {
        // The open database is closed before its file is overwritten; nothing here reopens it.
        database.close();
        File currentDBPath = getDatabasePath("history_database");

        if (inputStream != null) {
            try {
                // The resolver must have returned a FileInputStream; any other InputStream throws
                // ClassCastException, which the IOException handlers do not catch.
                FileInputStream src = (FileInputStream) inputStream;
                FileOutputStream dst = new FileOutputStream(currentDBPath);
                try (FileChannel src2 = src.getChannel();
                     FileChannel dst2 = dst.getChannel()) {
                    // Copies the whole source, from position 0 to its size, in one channel
                    // transfer into the file that the FileOutputStream opened above has truncated.
                    src2.transferTo(0, src2.size(), dst2);
                }
            } catch(IOException ex) {
                Log.d("LOGGER", "ex for is of restore: " + ex);
                ex.printStackTrace();
                Toast.makeText(settings, settings.getString(R.string.restore_failed), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null stream is only logged, and no message is shown to the user.
            Log.d("LOGGER", "Restore - file does not exists");
        }
    }
}
