/*
 * Confirm button of the delete-MPK dialog: it closes the dialog, deletes the file fixed at
 * construction, then exits to the market through UnMpkActivity.callExitToMarket.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

import java.io.File;

public class DeleteConfirmListener implements View.OnClickListener {

    final UnMpkActivity activity;
    final Dialog dialog;
    final File file;

    public DeleteConfirmListener(UnMpkActivity activity, Dialog dialog, File file) {
        this.activity = activity;
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The exit below happens whether or not the file existed or the delete succeeded.
        file.delete();
        UnMpkActivity.callExitToMarket(activity);
    }

}
