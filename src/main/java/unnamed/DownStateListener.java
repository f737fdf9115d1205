/*
 * Turns download-service callbacks into UI messages for the activity. Progress is packed into a
 * Bundle sent as message 4 for the market module (id "-1") or 1 otherwise. A finished module goes
 * straight to the installer, while a finished data package sends message 5 and starts MD5
 * verification unless "isFinish" is already set. Errors retry through the shared counter, up to
 * three times, before sending message 3.
 */
package unnamed;

import android.os.Bundle;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;
import com.mumayi.down.bean.DownBean;
import com.mumayi.down.listener.DownListener;
import com.mumayi.down.util.ComputationalUtil;
import com.mumayi.down.util.Downloader;

// 下载状态：进度、完成、出错转成界面消息（id 为 "-1" 的是商店模块）
public class DownStateListener implements DownListener {

    final MiniMainActivity activity;

    public DownStateListener(MiniMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownProgress(Downloader downloader, int totalSize, int finishedSize, int speed) {
        int remaining = totalSize - finishedSize;
        Bundle data = new Bundle();
        data.putString("downloadSpeed", ComputationalUtil.compuKOrM(speed) + "/s");
        data.putString("downSize", ComputationalUtil.compuKOrM(finishedSize));
        // Whole seconds: e.g. 5,000,000 bytes left at 250,000 bytes/s gives 20 s; a speed of 0
        // gives an empty string instead of dividing by zero.
        data.putString("remainingTime", speed > 0 ? "  约" + remaining / speed + "秒" : "");
        data.putString("remainingSize", ComputationalUtil.compuKOrM(remaining));
        // Scaled to 0–200 in long arithmetic to avoid int overflow; e.g. 30,000,000 of 60,000,000
        // bytes gives 100. totalSize must be non-zero here.
        data.putInt("selectSize", (int) (finishedSize * 200L / totalSize));
        data.putInt("fileDownSize", finishedSize);
        data.putInt("fileSize", totalSize);
        MiniMainActivity.sendUiMessageWithData(activity, "-1".equals(downloader.getDownBean().getId()) ? 4 : 1, data);
    }

    @Override
    public void onDownFinish(Downloader downloader) {
        DownBean bean = downloader.getDownBean();
        if ("-1".equals(bean.getId())) {
            // The module file at savePath plus saveFileName is handed to the system installer.
            AppManager.installApk(activity, bean.getSavePath() + bean.getSaveFileName());
        } else if (!MiniMainActivity.sp.getBoolean("isFinish", false)) {
            // 已校验过的数据包再次下完（安装包不可用时的重新下载）不再校验
            MiniMainActivity.sendUiMessage(activity, 5);
            // Posted to the main handler, so verification runs on that handler's thread after this
            // callback returns.
            MiniMainActivity.getMainHandler(activity).post(new Md5VerifyStartTask(this));
        }
    }

    @Override
    public void onDownError(Downloader downloader, int error) {
        // The counter is never reset in this class, so the three retries are shared by all
        // downloads in the process.
        if (DownManager.retryCount < 3) {
            DownManager.retryCount++;
            // Resubmits the same bean.
            MiniMainActivity.getDownManager(activity).download(downloader.getDownBean());
        } else {
            MiniMainActivity.sendUiMessage(activity, 3);
        }
    }
}
