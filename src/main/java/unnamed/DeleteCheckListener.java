/*
 * On click, asks UnMpkActivity to show the delete-MPK dialog for the file at the activity's MPK
 * path; the File is built at click time, so the current path is used.
 */
package unnamed;

import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

import java.io.File;

public class DeleteCheckListener implements View.OnClickListener {

    final UnMpkActivity activity;

    public DeleteCheckListener(UnMpkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UnMpkActivity.callShowDeleteMpkDialog(activity, new File(UnMpkActivity.getMpkPath(activity)));
    }

}
