/*
 * Background choice of the UnMpkActivity exit dialog: it dismisses the dialog, then asks the
 * activity to go home instead of finishing it, so the screen's work is not ended.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

/** "后台运行": the screen stays open behind the home screen. */
public class ExitNoListener implements View.OnClickListener {

    final UnMpkActivity activity;
    final Dialog dialog;

    public ExitNoListener(UnMpkActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.goHome();
    }

}
