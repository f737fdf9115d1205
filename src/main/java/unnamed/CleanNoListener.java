/*
 * Uses UnzipConfirmNoListener's click handling unchanged for the clean dialog's No button.
 */
package unnamed;

import android.app.Dialog;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

public class CleanNoListener extends UnzipConfirmNoListener {

    public CleanNoListener(UnMpkActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

}
