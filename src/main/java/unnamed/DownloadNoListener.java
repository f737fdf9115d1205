/*
 * Reuses ActivateNoListener's handling for the download dialog's No button: dismiss, then show the
 * import dialog.
 */
package unnamed;

import android.app.Dialog;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

public class DownloadNoListener extends ActivateNoListener {

    public DownloadNoListener(UnMpkActivity activity, Dialog dialog, boolean isInstallSuccess) {
        super(activity, dialog, isInstallSuccess);
    }

}
