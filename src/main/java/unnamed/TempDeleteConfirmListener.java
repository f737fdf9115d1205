package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

import java.io.File;

/** tp: delete the MPK; db: uninstall the helper. */
public class TempDeleteConfirmListener implements View.OnClickListener {

    final UnMpkActivity activity;
    final Dialog dialog;
    final CheckBox db;
    final CheckBox tp;
    final File file;

    public TempDeleteConfirmListener(UnMpkActivity activity, Dialog dialog, CheckBox db, CheckBox tp, File file) {
        this.activity = activity;
        this.dialog = dialog;
        this.db = db;
        this.tp = tp;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (tp.isChecked()) {
            file.delete();
            activity.disableDeleteButton();
        }
        if (db.isChecked()) {
            activity.startActivity(new Intent(Intent.ACTION_DELETE,
                    Uri.parse("package:" + UnMpkActivity.getTargetPackageName(activity))));
        }
    }

}
