/*
 * InstallEventReceiver posts this after the game package is added; it opens UnMpkActivity in a new
 * task from the receiver's activity.
 */
package unnamed;

import android.content.Intent;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

class InstallActivityLauncher implements Runnable {

    final InstallEventReceiver receiver;

    InstallActivityLauncher(InstallEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Intent installIntent = new Intent(this.receiver.activity, UnMpkActivity.class);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.receiver.activity.startActivity(installIntent);
    }

}
