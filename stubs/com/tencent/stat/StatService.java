// Stand-in for the Tencent MTA analytics service: logs the calls, sends nothing.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class StatService {
    private static final String TAG = "StatService";

    /**
     * This stub never throws, although MTA's version throws MtaSDkException when the service fails
     * to start.
     */
    public static void startStatService(Context context, String appKey, String version) throws MtaSDkException {
        Log.d(TAG, "start " + appKey + " " + version);
    }

    public static void trackCustomEvent(Context context, String event, String... args) {
        Log.d(TAG, event + " " + Arrays.toString(args));
    }

    public static void onResume(Context context) { Log.d(TAG, "onResume " + context); }

    public static void onPause(Context context) { Log.d(TAG, "onPause " + context); }

    public static void onStop(Context context) { Log.d(TAG, "onStop " + context); }
}
