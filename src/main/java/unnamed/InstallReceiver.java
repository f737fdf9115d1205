/*
 * Broadcast receiver bound to one UnMpkActivity that reacts only to the package-added action for
 * the configured game. The added package name is taken from the intent data's scheme-specific
 * part: for example, package:com.example.game gives com.example.game. The conditions are tested in
 * order, so the null check on config guards getPackageName.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

/** Runs the success check when the configured game is added. */
public final class InstallReceiver extends BroadcastReceiver {

    final UnMpkActivity activity;

    public InstallReceiver(UnMpkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConfigInfo config = UnMpkActivity.getConfigInfo(activity);
        // config is null until the MPK's config has been read; the files are ready once unzipped,
        // as onResume asks before the same check.
        if (UnMpkActivity.getPackageAddedAction(activity).equals(intent.getAction()) && config != null
                && UnMpkActivity.isFilesReady(activity)
                && config.getPackageName().equals(intent.getData().getSchemeSpecificPart())) {
            // Both flags are cleared before the success call, so neither a repeated broadcast nor
            // the resume check reports this install a second time.
            UnMpkActivity.setFilesReady(activity, false);
            UnMpkActivity.setResumePending(activity, false);
            UnMpkActivity.callOnInstallSuccess(activity);
        }
    }

}
