/*
 * Handles Back on the activation dialog by closing the dialog and moving on to the import dialog,
 * forwarding the install outcome captured at construction.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

public class ActivateKeyListener implements DialogInterface.OnKeyListener {

    final UnMpkActivity activity;
    final boolean isInstallSuccess;

    public ActivateKeyListener(UnMpkActivity activity, boolean isInstallSuccess) {
        this.activity = activity;
        this.isInstallSuccess = isInstallSuccess;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_UP passes, so one Back press acts once instead of on both the down and up
        // events; the down event returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            activity.showImportDialog(isInstallSuccess);
            // Returning true consumes the key, so the dialog's default Back cancel does not also
            // run.
            return true;
        }
        return false;
    }

}
