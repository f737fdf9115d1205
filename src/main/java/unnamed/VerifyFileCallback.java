/*
 * Result of a check that the download is already complete. On true it sets the exit-dialog flag
 * and shows the download-complete view; on false nothing changes.
 */
package unnamed;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

// 已下载完成时显示下载完成界面
public class VerifyFileCallback {

    final MiniMainActivity activity;

    public VerifyFileCallback(MiniMainActivity activity) {
        this.activity = activity;
    }

    public void onResult(boolean ok) {
        if (ok) {
            MiniMainActivity.setisFlag_isExitDialog(activity, true);
            MiniMainActivity.showDownOverView(activity);
        }
    }
}
