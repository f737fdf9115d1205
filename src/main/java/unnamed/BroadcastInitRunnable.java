/*
 * When run, writes the "broadcast registered" debug line through the activity's logger, on
 * whatever thread the runnable is posted to.
 */
package unnamed;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 广播注册完成后记日志 */
public class BroadcastInitRunnable implements Runnable {

    final MiniMainActivity activity;

    public BroadcastInitRunnable(MiniMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.log("广播已注册");
    }

}
