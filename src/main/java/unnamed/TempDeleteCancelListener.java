/*
 * Inherits ExitCancelListener unchanged, so cancelling the temp-delete dialog only dismisses it.
 */
package unnamed;

import android.app.Dialog;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

public class TempDeleteCancelListener extends ExitCancelListener {

    public TempDeleteCancelListener(UnMpkActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

}
