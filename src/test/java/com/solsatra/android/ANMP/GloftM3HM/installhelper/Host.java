/*
 * Static helpers that act as the device under Robolectric: they bind the download service, fake
 * free storage, the active network and installed packages, serve files over a local HTTP server,
 * and drive the paused main looper frame by frame. Tests call bindDownService before building an
 * activity and serve before any download. The gate and requests fields are shared static state
 * that persists across tests, so each test resets them in its setup.
 */
package com.solsatra.android.ANMP.GloftM3HM.installhelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mumayi.down.service.DownService;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The host's part under Robolectric: the download service's binder, storage, network, a local HTTP server. */
public final class Host {

    /** When set, the server holds every answer until it is counted down. */
    public static volatile CountDownLatch gate;
    /**
     * Counts every request that reaches the handler, including ones later answered 404 or 416.
     * serve resets it to zero.
     */
    public static final AtomicInteger requests = new AtomicInteger();

    private Host() {
    }

    /**
     * Registers the download service's binder, as a device would when the app binds it. The display draws only when
     * the test moves the clock, so the endless arrow animation does not keep the looper busy.
     */
    public static void bindDownService() {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        DownService service = Robolectric.buildService(DownService.class).create().get();
        // onBind(null) takes the binder straight from the service instance built here, so every
        // bindService call for this component receives that one binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownService.class), service.onBind(null));
    }

    /** Free space on external storage, in bytes. */
    public static void storage(long freeBytes) {
        // Worked example: 1L << 30 bytes gives 262144 blocks of 4096 bytes, and any remainder
        // under 4096 is dropped. The same count is used for total, free and available blocks.
        long blocks = freeBytes / 4096;
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), (int) blocks, (int) blocks, (int) blocks);
    }

    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type leaves no active network, so the lookup returns null. Any other type
        // gives a connected network of that type.
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** Installs a package as the device would, with a launcher activity when it has one. */
    public static void install(String packageName, int versionCode, boolean launchable) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // The version name is "v" plus the code, so code 1 gives "v1".
        info.versionName = "v" + versionCode;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(pm).installPackage(info);
        if (launchable) {
            // The launcher entry is the package name plus ".Main", with a MAIN/LAUNCHER filter, so
            // a launch intent for the package resolves.
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(pm).addActivityIfNotPresent(main);
            shadowOf(pm).addIntentFilterForActivity(main, filter);
        }
    }

    /** Serves the given paths (Range requests too) and points Java's HTTP at this server. */
    public static HttpServer serve(Map<String, byte[]> files) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        requests.set(0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            try {
                // The wait runs on a server worker thread after the request is counted. Tests can
                // therefore see a request as open while holding back its answer.
                if (gate != null) {
                    gate.await();
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            byte[] body = files.get(exchange.getRequestURI().getPath());
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Every non-digit is removed, so a header such as "bytes=1000-" yields an offset of
            // 1000.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // An offset at or past the end gets 416 with no body.
            if (from >= body.length) {
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            // The length sent is the number of remaining bytes. For a 300000-byte body and an
            // offset of 1000, the reply is 206 with 299000 bytes.
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(Arrays.copyOfRange(body, from, body.length));
            }
        });
        server.setExecutor(Executors.newCachedThreadPool()); // requests are answered side by side
        server.start();
        // Java's plain-HTTP connections go through this proxy, so a download link with any host
        // name reaches this server and its path is looked up as is. The properties stay set for
        // the rest of the JVM's life.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /**
     * Runs the main looper for one frame. Use this, not the looper's idle(): the display draws only as the clock
     * moves, and messages wait behind a pending frame.
     */
    public static void idle() {
        // Advancing the clock by 20 ms runs the frame callback and every message due within that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Moves the clock frame by frame, so the messages between the frames run too. */
    public static void idleFor(long millis) {
        // Rounds up to whole frames: 3000 ms makes 150 calls and 30 ms makes 2.
        for (long t = 0; t < millis; t += 20) {
            idle();
        }
    }

    /** Runs the main looper until the condition holds, while background threads work. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds, each with 20 ms of looper time and 50 ms of real sleep. That is
        // about ten seconds of wall time before the AssertionError, and the sleep gives background
        // threads time to run.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Finds the view showing this text under root. */
    public static TextView find(View root, String text) {
        // contentEquals works with any CharSequence, including styled text. The search is
        // depth-first, and the first match in child order wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void click(View root, String text) {
        // Throws NullPointerException when no view shows the text. The idle call after the click
        // lets the click's posted work run.
        find(root, text).performClick();
        idle();
    }
}
