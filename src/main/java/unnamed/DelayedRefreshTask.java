/*
 * When run, restarts file verification on the activity held by the given InstallEventReceiver; the
 * receiver's activity field is read at run time, not at construction.
 */
package unnamed;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

// 延迟后重新校验数据包
class DelayedRefreshTask implements Runnable {

    final InstallEventReceiver receiver;

    DelayedRefreshTask(InstallEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        MiniMainActivity.startVerifyFile(receiver.activity);
    }
}
