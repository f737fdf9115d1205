/*
 * Closes the dialog it was given when the bound view is clicked; the stored activity reference is
 * not used by the click.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

public class DismissClickListener implements View.OnClickListener {

    final MiniMainActivity activity;
    final Dialog dialog;

    public DismissClickListener(MiniMainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }

}
