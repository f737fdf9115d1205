// Stand-in for the TalkingData analytics agent: logs the calls, sends nothing.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TCAgent {
    private static final String TAG = "TCAgent";
    /**
     * Nothing reads this in the stub, while TalkingData's own logging follows it.
     */
    public static boolean LOG_ON;

    public static void init(Context context) { Log.d(TAG, "init " + context); }

    public static void setReportUncaughtExceptions(boolean on) { Log.d(TAG, "exceptions " + on); }

    public static void onPause(Activity activity) { Log.d(TAG, "onPause " + activity); }

    public static void onResume(Activity activity) { Log.d(TAG, "onResume " + activity); }
}
