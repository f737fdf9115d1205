/*
 * On the retry choice in a dialog, this closes the dialog, resets DownManager's retry count to
 * zero and sends UI message 7; in DownloadProgressHandler, code 7 clears the tasks and restarts
 * the download.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

public class RetryClickListener implements View.OnClickListener {

    final MiniMainActivity activity;
    final Dialog dialog;

    public RetryClickListener(MiniMainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        MiniMainActivity.showLog(this.activity, "用户选着了重试下载");
        DownManager.retryCount = 0;
        MiniMainActivity.sendUiMessage(this.activity, 7);
    }

}
