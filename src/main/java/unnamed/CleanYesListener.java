/*
 * Reuses ExitYesListener's click handling unchanged, passing the activity and dialog through to
 * it.
 */
package unnamed;

import android.app.Dialog;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

/** The market cleans the storage. */
public class CleanYesListener extends ExitYesListener {

    public CleanYesListener(UnMpkActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

}
