/*
 * Forwards download, pause, resume, cancel, stop and listener registration straight to a bound
 * DownService.
 */
package unnamed;

import com.mumayi.down.bean.DownBean;
import com.mumayi.down.service.DownService;

// 下载管理器，交给下载服务去做
public class DownManager {

    /**
     * Static, so every instance and download shares it; DownStateListener increments it on each
     * error and stops retrying once it reaches three.
     */
    public static int retryCount = 0;
    private final DownService service;

    public DownManager(DownService service) {
        this.service = service;
    }

    public void download(DownBean bean) {
        service.download(bean);
    }

    public void pause(String taskId) {
        service.pause(taskId);
    }

    public void resume(String taskId) {
        service.resume(taskId);
    }

    /** 取消：停止下载，线程结束后删除已下载的文件 */
    public void cancel(DownBean bean) {
        // Only the bean's id reaches the service.
        service.cancel(bean.getId());
    }

    public void stopAll() {
        service.stopAll();
    }

    public boolean isStopped() {
        return service.isStopped();
    }

    public void addStateListener(DownStateListener listener) {
        service.addDownListener(listener);
    }

    public void addStatsListener(DownloadStatsListener listener) {
        service.addStatisticsListener(listener);
    }
}
