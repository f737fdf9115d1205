/*
 * Install button handler for MiniMainActivity's download-complete layout. It holds no dialog and
 * passes its activity to MiniMainActivity.ReceApkinstall, the same call the exit dialog's install
 * button makes.
 */
package unnamed;

import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 下载完成界面的“安装” */
public class InstallButtonClickListener implements View.OnClickListener {

    final MiniMainActivity activity;

    public InstallButtonClickListener(MiniMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MiniMainActivity.ReceApkinstall(activity);
    }

}
