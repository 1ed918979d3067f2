/*
 * Shows a message dialog with a single OK button, which just dismisses it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public class DialogHelper {

    public static void show(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
