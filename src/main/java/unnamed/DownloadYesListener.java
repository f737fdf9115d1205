/*
 * A dialog button that dismisses its dialog and then, through the static installApk, sends the
 * saved apk to the system installer and marks a resume check as pending.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

/** The apk is present: has the system install it. */
public class DownloadYesListener implements View.OnClickListener {

    final UnMpkActivity activity;
    final Dialog dialog;

    public DownloadYesListener(UnMpkActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        installApk(activity);
    }

    /** Opens the saved apk's install; onResume runs the success check afterwards. */
    public static void installApk(UnMpkActivity activity) {
        // The path comes from callGetSavedPath with "apk" for the activity's download info; if no
        // file is there, AppManager.installApk returns false, that result is ignored, and the
        // pending flag is still set.
        AppManager.installApk(activity, UnMpkActivity.callGetSavedPath(activity,
                UnMpkActivity.getDownloadInfo(activity), "apk"));
        UnMpkActivity.setResumePending(activity, true);
    }

}
