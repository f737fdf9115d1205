// Stand-in for the download library's downloader: fetches one DownBean over HTTP, resuming from the bytes on disk.
package com.mumayi.down.util;

import com.mumayi.down.bean.DownBean;
import com.mumayi.down.bean.Task;
import com.mumayi.down.listener.DownListener;
import com.mumayi.down.listener.DownStatisticsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class Downloader implements Runnable {
    private final DownBean bean;
    private final boolean first;
    private final List<DownListener> listeners;
    private final List<DownStatisticsListener> statsListeners;
    private volatile boolean running = true, canceled, alive = true, drop;

    public Downloader(DownBean bean, boolean first, List<DownListener> listeners, List<DownStatisticsListener> statsListeners) {
        this.bean = bean;
        this.first = first;
        this.listeners = listeners;
        this.statsListeners = statsListeners;
    }

    public DownBean getDownBean() { return bean; }

    public void pause() { running = false; }

    public void stop() { canceled = true; running = false; }

    /** Stops and drops the downloaded file once the thread has ended. */
    public synchronized void cancel() {
        stop();
        drop = true;
        if (!alive) bean.getSaveFile().delete();
    }

    public boolean isRunning() { return running; }

    /** The thread is still at work, even after a pause or stop was asked for. */
    public boolean isAlive() { return alive; }

    /** Waits until the thread has ended. */
    public synchronized void awaitEnd() {
        while (alive) {
            try {
                wait();
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override
    public void run() {
        try {
            fetch();
        } finally {
            synchronized (this) {
                if (drop) bean.getSaveFile().delete();
                alive = false;
                notifyAll();
            }
        }
    }

    private void fetch() {
        for (DownStatisticsListener s : statsListeners) s.onDownQueueOffer(new Task());
        for (DownStatisticsListener s : statsListeners) s.onDownStart(this);
        if (first) for (DownStatisticsListener s : statsListeners) s.onAppDownFirst(this);
        File file = bean.getSaveFile();
        long done = file.length(), d0 = done, t0 = System.currentTimeMillis(), total = done;
        boolean cont = done > 0, ok = false;
        for (DownStatisticsListener s : statsListeners) {
            if (cont) s.onRequestContinueDownStart(this); else s.onRequestDownStart(this);
        }
        int code = -1;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(bean.getLink()).openConnection();
            if (cont) c.setRequestProperty("Range", "bytes=" + done + "-");
            int rc = c.getResponseCode();
            if (rc != 200 && rc != 206 && rc != 416) {
                code = rc;
                throw new IOException("HTTP " + rc);
            }
            ok = true;
            for (DownStatisticsListener s : statsListeners) {
                if (cont) s.onRequestContinueDownSuccess(this); else s.onRequestDownSuccess(this);
            }
            if (rc == 416) {
                running = false;
                for (DownListener l : listeners) l.onDownFinish(this);
                return;
            }
            if (rc == 200) done = d0 = 0;
            total = done + c.getContentLengthLong();
            file.getParentFile().mkdirs();
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file, rc == 206)) {
                byte[] buf = new byte[8192];
                long mark = t0, markDone = done;
                int n;
                while (running && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - mark >= 500) {
                        progress(total, done, done - markDone, now - mark);
                        mark = now;
                        markDone = done;
                    }
                }
            }
            c.disconnect();
            if (!running) {
                if (canceled) for (DownStatisticsListener s : statsListeners) s.onDownCanceled(this, new Task());
                return;
            }
            running = false;
            progress(total, done, done - d0, System.currentTimeMillis() - t0);
            for (DownListener l : listeners) l.onDownFinish(this);
        } catch (IOException e) {
            if (!running) return; // 已暂停或停止
            running = false;
            for (DownStatisticsListener s : statsListeners) {
                if (ok) continue;
                if (cont) s.onRequestContinueDownError(this); else s.onRequestDownError(this);
            }
            for (DownStatisticsListener s : statsListeners) s.onDownError(this, code, 0);
            for (DownListener l : listeners) l.onDownError(this, code);
        }
    }

    private void progress(long total, long done, long bytes, long ms) {
        int speed = (int) (bytes * 1000 / Math.max(ms, 1));
        for (DownListener l : listeners) l.onDownProgress(this, (int) total, (int) done, speed);
        for (DownStatisticsListener s : statsListeners) s.onDownProgressChange(this, (int) total, (int) done, speed);
    }
}
