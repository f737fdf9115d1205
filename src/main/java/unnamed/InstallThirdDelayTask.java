/*
 * Delayed step of UnMpkActivity's install flow: it scrolls the progress view to its bottom. When
 * the activity is in the background, it also posts notification step 4 with the configured app
 * name and the activity's separator.
 */
package unnamed;

import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

public class InstallThirdDelayTask implements Runnable {

    final UnMpkActivity activity;

    public InstallThirdDelayTask(UnMpkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UnMpkActivity.getScrollView(activity).fullScroll(View.FOCUS_DOWN);
        if (UnMpkActivity.isInBackground(activity)) {
            UnMpkActivity.callNotifyStep(activity, 4, UnMpkActivity.getConfigInfo(activity).getAppName(),
                    UnMpkActivity.getSeparator(activity));
        }
    }

}
