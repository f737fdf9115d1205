/*
 * Stops every download and polls once a second until the manager reports stopped or is gone. It
 * then deletes the saved file from acInfo's DownBean and posts the outcome as a message through
 * the activity's main handler.
 */
package unnamed;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;
import com.mumayi.down.bean.DownBean;

import java.io.File;

final public class FileDeleteTask implements Runnable {

    final MiniMainActivity activity;

    public FileDeleteTask(MiniMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (MiniMainActivity.getDownManager(this.activity) != null) {
            MiniMainActivity.getDownManager(this.activity).stopAll();
        }
        // 等待下载停止后再删除文件
        while (true) {
            if (MiniMainActivity.getDownManager(this.activity) == null
                    || MiniMainActivity.getDownManager(this.activity).isStopped()) {
                break;
            }
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
                this.activity.logError(e);
            }
        }
        DownBean downInfo = MiniMainActivity.acInfo.getDownBean();
        // The path is savePath and the file name joined directly, so savePath must already end
        // with a separator.
        File deleteFile = new File(downInfo.getSavePath()
                + downInfo.getSaveFileName());
        if (deleteFile.exists() && deleteFile.isFile()) {
            showMessage(deleteFile.delete() ? "文件删除成功" : "文件删除失败");
        } else {
            showMessage("指定的文件不存在");
        }
    }

    /**
     * Messages are posted to the main handler, so they are shown on that handler's thread.
     */
    private void showMessage(String message) {
        MiniMainActivity.getMainHandler(this.activity).post(new ShowMessageTask(this, message));
    }
}
