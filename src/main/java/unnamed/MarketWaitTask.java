/*
 * Delayed task that calls UnMpkActivity.callOnInstallSuccess directly, without the package, flag
 * or config checks InstallReceiver makes before the same call.
 */
package unnamed;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

/** A reinstall with the market present: checks the install again. */
public class MarketWaitTask implements Runnable {

    final UnMpkActivity activity;

    public MarketWaitTask(UnMpkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UnMpkActivity.callOnInstallSuccess(activity);
    }

}
