/*
 * Handles the dialog's positive button by closing the dialog and then calling
 * UnMpkActivity.callOpenMarket with the stored activity.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

/** The apk is missing: asks the market for its install module. */
public class ActivateYesListener implements View.OnClickListener {

    final UnMpkActivity activity;
    final Dialog dialog;

    public ActivateYesListener(UnMpkActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before calling into the activity, so the dialog does not remain over whatever
        // the market call opens.
        dialog.dismiss();
        UnMpkActivity.callOpenMarket(activity);
    }

}
