/*
 * Runs after the market is launched following its install and opens UnMpkActivity in a new task
 * from the receiver's activity, with the same steps as InstallActivityLauncher.
 */
package unnamed;

import android.content.Intent;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

class MarketInstallActivityLauncher implements Runnable {

    final InstallEventReceiver receiver;

    MarketInstallActivityLauncher(InstallEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Intent installIntent = new Intent(this.receiver.activity, UnMpkActivity.class);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.receiver.activity.startActivity(installIntent);
    }

}
