/*
 * Reuses ActivateKeyListener's Back handling unchanged for the download dialog.
 */
package unnamed;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

public class DownloadKeyListener extends ActivateKeyListener {

    public DownloadKeyListener(UnMpkActivity activity, boolean isInstallSuccess) {
        super(activity, isInstallSuccess);
    }

}
