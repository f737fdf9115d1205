package unnamed;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

class RefreshDownloadTask implements Runnable {

    final DownloadProgressHandler handler;

    RefreshDownloadTask(DownloadProgressHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // The downloading flag is set before resetting and starting, and the view update comes
        // last so it reflects the restarted task.
        MiniMainActivity.setDownloading(this.handler.activity, true);
        this.handler.activity.resetDownload();
        MiniMainActivity.startDownload(this.handler.activity, MiniMainActivity.currentTask);
        MiniMainActivity.updateDownloadView(this.handler.activity, MiniMainActivity.currentTask);
    }
}
