package unnamed;

import android.app.Dialog;
import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

public class DownloadNoListener implements View.OnClickListener {

    final UnMpkActivity activity;
    final Dialog dialog;
    final boolean isInstallSuccess;

    public DownloadNoListener(UnMpkActivity activity, Dialog dialog, boolean isInstallSuccess) {
        this.activity = activity;
        this.dialog = dialog;
        this.isInstallSuccess = isInstallSuccess;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.showImportDialog(isInstallSuccess);
    }

}
