// Stand-in for the Tencent MTA analytics settings: logs the calls, sends nothing.
package com.tencent.stat;

import android.util.Log;

public class StatConfig {
    private static final String TAG = "StatConfig";

    public static void setDebugEnable(boolean on) { Log.d(TAG, "debug " + on); }

    public static void setMTAPreferencesFileName(String name) { Log.d(TAG, "preferences " + name); }

    public static void setStatSendStrategy(StatReportStrategy strategy) { Log.d(TAG, "strategy " + strategy); }

    /**
     * Turning this on installs no crash handler in this stub, unlike MTA, which then reports
     * uncaught exceptions.
     */
    public static void setAutoExceptionCaught(boolean on) { Log.d(TAG, "exceptions " + on); }
}
