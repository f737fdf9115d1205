/*
 * Inherits ExitCancelListener's click handling unchanged for the delete dialog's cancel button.
 */
package unnamed;

import android.app.Dialog;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

public class DeleteCancelListener extends ExitCancelListener {

    public DeleteCancelListener(UnMpkActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

}
