/*
 * Delayed task that only sets UnMpkActivity's resume-pending flag. InstallReceiver clears the flag
 * again when the install broadcast arrives.
 */
package unnamed;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

/** The market was launched: the success check runs on return. */
public class MarketDelayTask implements Runnable {

    final UnMpkActivity activity;

    public MarketDelayTask(UnMpkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UnMpkActivity.setResumePending(activity, true);
    }

}
