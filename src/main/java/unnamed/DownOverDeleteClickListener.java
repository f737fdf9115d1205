/*
 * Opens the activity's delete dialog for the shared MiniMainActivity.acInfo task; the deletion
 * itself waits for the dialog's confirmation.
 */
package unnamed;

import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 下载完成界面的“删除” */
public class DownOverDeleteClickListener implements View.OnClickListener {

    final MiniMainActivity activity;

    public DownOverDeleteClickListener(MiniMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteDialog(MiniMainActivity.acInfo);
    }

}
