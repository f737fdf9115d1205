/*
 * Runs when the user confirms a delete in a dialog: it removes the downloaded package file, then
 * puts the main screen back in its retry-download state. Any exception shows a not-found message
 * and skips all the success steps after the failing one.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;
import com.mumayi.down.bean.DownBean;

import java.io.File;

public class DeleteFileClickListener implements View.OnClickListener {

    final MiniMainActivity activity;
    final Dialog dialog;
    final DownloadTaskInfo task;

    public DeleteFileClickListener(MiniMainActivity activity, Dialog dialog, DownloadTaskInfo task) {
        this.activity = activity;
        this.dialog = dialog;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        DownBean downBean = this.task.getMpkDownload();
        try {
            // With no download record or saved file, the path is rebuilt from the task with the
            // "mpk" type through FileCleaner, and a file that is already missing is skipped
            // without error.
            if (downBean == null || downBean.getSaveFile() == null) {
                String filePath = FileCleaner.getInstance().getFilePath(activity, this.task,
                        "mpk");
                File mpkFile = new File(filePath);
                if (mpkFile.exists()) {
                    mpkFile.delete();
                }
            } else {
                downBean.getSaveFile().delete();
            }
            activity.showMessage("删除成功");
            // The package is gone: the next start and the next download check it anew, and the
            // exit dialog is the plain one again.
            MiniMainActivity.sp.edit().putBoolean("isFinish", false).commit();
            MiniMainActivity.setisFlag_isExitDialog(this.activity, false);
            // Hides the finished-download layout and its delete control before the retry view is
            // shown.
            MiniMainActivity.getDOWNOVERLayout(this.activity).setVisibility(View.GONE);
            MiniMainActivity.getDownoverDelete(this.activity).setVisibility(View.GONE);
            activity.showRetryDownView();
        } catch (Exception e) {
            activity.logError(e);
            activity.showMessage("指定的文件不存在");
        }

    }

}
