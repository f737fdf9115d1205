// Stand-in for the download library's state listener.
package com.mumayi.down.listener;

import com.mumayi.down.util.Downloader;

public interface DownListener {
    /** 大小为字节，速度为字节/秒 */
    void onDownProgress(Downloader d, int totalSize, int finishedSize, int speed);

    void onDownFinish(Downloader d);

    void onDownError(Downloader d, int error);
}
