package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 界面关闭后取消下载通知 */
public class FinishRunnable implements Runnable {

    final MiniMainActivity activity;

    public FinishRunnable(MiniMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(MiniMainActivity.NOTICE);
    }

}
