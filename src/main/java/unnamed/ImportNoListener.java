/*
 * Inherits ExitYesListener unchanged: it dismisses the dialog, then calls
 * UnMpkActivity.callExitToMarket.
 */
package unnamed;

import android.app.Dialog;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

public class ImportNoListener extends ExitYesListener {

    public ImportNoListener(UnMpkActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

}
