/*
 * Posted by the progress handler's code 7, it sets the suspend flag to true, shows the downloading
 * layout, starts the install for acInfo and shows its downloading view, in that order.
 */
package unnamed;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

class RefreshDownloadTask implements Runnable {

    final DownloadProgressHandler handler;

    RefreshDownloadTask(DownloadProgressHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        MiniMainActivity.setDownSuspend(this.handler.activity, true);
        this.handler.activity.showDownloadingLayout();
        MiniMainActivity.startInstall(this.handler.activity, MiniMainActivity.acInfo);
        MiniMainActivity.showDownloadingView(this.handler.activity, MiniMainActivity.acInfo);
    }
}
