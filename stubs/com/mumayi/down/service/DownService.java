// Stand-in for the download library's service: runs each DownBean's download on its own thread.
package com.mumayi.down.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.mumayi.down.bean.DownBean;
import com.mumayi.down.listener.DownListener;
import com.mumayi.down.listener.DownStatisticsListener;
import com.mumayi.down.util.Downloader;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownService extends Service {
    private final Map<String, Downloader> downs = new ConcurrentHashMap<>();
    private final Set<String> seen = new HashSet<>();
    private final List<DownListener> ls = new CopyOnWriteArrayList<>();
    private final List<DownStatisticsListener> ss = new CopyOnWriteArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        return new DownBinder(this);
    }

    /** 开始或继续下载，同 id 正在下载时不处理 */
    public synchronized void download(DownBean bean) {
        Downloader d = downs.get(bean.getId());
        if (d != null && d.isRunning()) return;
        d = new Downloader(bean, seen.add(bean.getId()), ls, ss);
        downs.put(bean.getId(), d);
        new Thread(d).start();
    }

    public void pause(String id) {
        Downloader d = downs.get(id);
        if (d != null) d.pause();
    }

    public void resume(String id) {
        Downloader d = downs.get(id);
        if (d != null) download(d.getDownBean());
    }

    public void stopAll() {
        for (Downloader d : downs.values()) d.stop();
    }

    public boolean isStopped() {
        for (Downloader d : downs.values()) if (d.isAlive()) return false;
        return true;
    }

    public void addDownListener(DownListener l) { ls.add(l); }

    public void addStatisticsListener(DownStatisticsListener l) { ss.add(l); }

    public static class DownBinder extends Binder {
        private final DownService service;

        DownBinder(DownService service) { this.service = service; }

        public DownService getService() { return service; }
    }
}
