/*
 * Shows an AlertDialog with the network-error text and two buttons that forward to the listener:
 * retry calls onRetry, and close calls onClose.
 */
package unnamed;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.lanbefen.weather.R;

/** Tells that the phone is offline; retry or close. */
public class NetworkErrorDialog {

    private final FragmentActivity activity;
    private OnActionListener listener;

    public NetworkErrorDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Set this before the dialog is shown, because both button handlers call the listener
     * directly.
     */
    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Every call builds a new dialog; tapping either button runs its listener method and
        // dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.network_error)
                .setPositiveButton(R.string.retry, (dialog, which) -> listener.onRetry())
                .setNegativeButton(R.string.close, (dialog, which) -> listener.onClose())
                .show();
    }

    public interface OnActionListener {
        void onRetry();

        void onClose();
    }
}
