/*
 * Decline button of the unzip confirm dialog: it dismisses the dialog and finishes UnMpkActivity,
 * matching what UnzipKeyListener does for the back key.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

public class UnzipConfirmNoListener implements View.OnClickListener {

    final UnMpkActivity activity;
    final Dialog dialog;

    public UnzipConfirmNoListener(UnMpkActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }

}
