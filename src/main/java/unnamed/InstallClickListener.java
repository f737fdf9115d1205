/*
 * When the user picks the install option in a dialog, this closes the dialog, logs the choice and
 * asks the activity to install through its static ReceApkinstall helper.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

public class InstallClickListener implements View.OnClickListener {

    final MiniMainActivity activity;
    final Dialog dialog;

    public InstallClickListener(MiniMainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        MiniMainActivity.showLog(this.activity, "用户选择了尝试安装");
        MiniMainActivity.ReceApkinstall(this.activity);
    }

}
