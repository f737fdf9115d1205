// Stand-in for the download library's service: runs each DownBean's download on its own thread
// and sends mmy_wifi_enable when the system reports that Wi-Fi is connected.
package com.mumayi.down.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
    private final List<DownListener> listeners = new CopyOnWriteArrayList<>();
    private final List<DownStatisticsListener> statsListeners = new CopyOnWriteArrayList<>();
    private final WifiReceiver wifi = new WifiReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(wifi, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(wifi);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new DownBinder(this);
    }

    /** 开始或继续下载，同 id 正在下载时不处理；继续时等上一个线程结束，从它写到的位置接着下 */
    public synchronized void download(DownBean bean) {
        Downloader last = downs.get(bean.getId());
        if (last != null && last.isRunning()) return;
        Downloader d = new Downloader(bean, seen.add(bean.getId()), listeners, statsListeners);
        downs.put(bean.getId(), d);
        new Thread(() -> {
            if (last != null) last.awaitEnd();
            d.run();
        }).start();
    }

    public void pause(String id) {
        Downloader d = downs.get(id);
        if (d != null) d.pause();
    }

    public void resume(String id) {
        Downloader d = downs.get(id);
        if (d != null) download(d.getDownBean());
    }

    /** 取消：停止并在线程结束后删除已下载的文件 */
    public void cancel(String id) {
        Downloader d = downs.get(id);
        if (d != null) d.cancel();
    }

    public void stopAll() {
        for (Downloader d : downs.values()) d.stop();
    }

    public boolean isStopped() {
        for (Downloader d : downs.values()) if (d.isAlive()) return false;
        return true;
    }

    public void addDownListener(DownListener l) { listeners.add(l); }

    public void addStatisticsListener(DownStatisticsListener l) { statsListeners.add(l); }

    /** 系统报告 WiFi 已连上时发出 mmy_wifi_enable */
    static class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (net != null && net.isConnected() && net.getType() == ConnectivityManager.TYPE_WIFI) {
                context.sendBroadcast(new Intent("mmy_wifi_enable"));
            }
        }
    }

    public static class DownBinder extends Binder {
        private final DownService service;

        DownBinder(DownService service) { this.service = service; }

        public DownService getService() { return service; }
    }
}
