/*
 * Yes button of an UnMpkActivity dialog whose action is fixed when the listener is built. After
 * dismissing, a true isInstallSuccess installs the APK through DownloadYesListener.installApk;
 * otherwise UnMpkActivity.callOpenMarket runs.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

public class ImportYesListener implements View.OnClickListener {

    final UnMpkActivity activity;
    final Dialog dialog;
    /**
     * Set by whoever builds the dialog and never changed, so one listener always takes the same
     * branch.
     */
    final boolean isInstallSuccess;

    public ImportYesListener(UnMpkActivity activity, Dialog dialog, boolean isInstallSuccess) {
        this.activity = activity;
        this.dialog = dialog;
        this.isInstallSuccess = isInstallSuccess;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (isInstallSuccess) {
            DownloadYesListener.installApk(activity);
        } else {
            UnMpkActivity.callOpenMarket(activity);
        }
    }

}
