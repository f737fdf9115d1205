/*
 * Runnable that cancels the MiniMainActivity.NOTICE notification through the system
 * NotificationManager. Unlike FinishDelayTask it checks no foreground state, and FinishRunnable
 * reuses it unchanged.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 回到界面后取消下载通知 */
public class RestartRunnable implements Runnable {

    final MiniMainActivity activity;

    public RestartRunnable(MiniMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(MiniMainActivity.NOTICE);
    }

}
