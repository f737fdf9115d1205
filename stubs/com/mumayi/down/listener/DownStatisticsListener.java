// Stand-in for the download library's statistics listener.
package com.mumayi.down.listener;

import com.mumayi.down.bean.Task;
import com.mumayi.down.util.Downloader;

public interface DownStatisticsListener {
    void onDownQueueOffer(Task task);
    void onDownStart(Downloader downloader);
    void onRequestSourceStation(Downloader downloader);
    void onRequestDownStart(Downloader downloader);
    void onRequestDownError(Downloader downloader);
    void onRequestDownSuccess(Downloader downloader);
    void onRequestContinueDownError(Downloader downloader);
    void onRequestContinueDownStart(Downloader downloader);
    void onRequestContinueDownSuccess(Downloader downloader);
    void onRequestStandbyDownStart(Downloader downloader);
    void onRequestStandbyDownError(Downloader downloader);
    void onRequestStandbyDownSuccess(Downloader downloader);
    void onAppDownFirst(Downloader downloader);
    void onDownProgressChange(Downloader downloader, int totalSize, int finishedSize, int downloadSpeed);
    void onDownError(Downloader downloader, int error, int isForceUpdate);
    void onDownCanceled(Downloader downloader, Task task);
    void onVerifyMd5(Downloader downloader);
    void onVerifyMd5Success(Downloader downloader);
    void onVerifyMd5Fail(Downloader downloader);
}
