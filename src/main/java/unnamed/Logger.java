/*
 * Thin wrappers over android.util.Log. They write debug lines under a fixed or given tag, and log
 * errors with the throwable's text and stack trace.
 */
package unnamed;

import android.util.Log;

public final class Logger {

    public static void log(String msg) {
        Log.d("miniapk", msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
