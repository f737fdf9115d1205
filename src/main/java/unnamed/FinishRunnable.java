/*
 * Inherits RestartRunnable unchanged, so running it cancels the MiniMainActivity.NOTICE
 * notification.
 */
package unnamed;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 界面关闭后取消下载通知 */
public class FinishRunnable extends RestartRunnable {

    public FinishRunnable(MiniMainActivity activity) {
        super(activity);
    }

}
