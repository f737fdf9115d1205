/*
 * Confirm handler of the delete dialog on UnMpkActivity. The dialog is dismissed first, then each
 * checkbox is read on its own, so the user may delete the file, uninstall the target package, do
 * both or do neither. Deleting the file also disables the activity's delete button.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

import java.io.File;

/** Deletes the MPK and uninstalls the helper, as the dialog's boxes ask. */
public class TempDeleteConfirmListener implements View.OnClickListener {

    final UnMpkActivity activity;
    final Dialog dialog;
    final CheckBox uninstallBox;
    final CheckBox deleteTempBox;
    final File file;

    public TempDeleteConfirmListener(UnMpkActivity activity, Dialog dialog, CheckBox uninstallBox, CheckBox deleteTempBox, File file) {
        this.activity = activity;
        this.dialog = dialog;
        this.uninstallBox = uninstallBox;
        this.deleteTempBox = deleteTempBox;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (deleteTempBox.isChecked()) {
            file.delete();
            activity.disableDeleteButton();
        }
        if (uninstallBox.isChecked()) {
            // ACTION_DELETE with a package: URI, for example package:com.example.game, opens the
            // system uninstall screen, where the user still has to confirm.
            activity.startActivity(new Intent(Intent.ACTION_DELETE,
                    Uri.parse("package:" + UnMpkActivity.getTargetPackageName(activity))));
        }
    }

}
