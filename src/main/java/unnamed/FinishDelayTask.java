/*
 * Runnable that cancels UnMpkActivity's stage notification, using the activity's own notification
 * id, but only when the activity is not in the background; while it is hidden the notification is
 * left showing.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

/** Removes the stage notification while the screen is in front. */
public class FinishDelayTask implements Runnable {

    final UnMpkActivity activity;

    public FinishDelayTask(UnMpkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The state is checked when the task runs, not when it was posted, so a delayed post sees
        // the latest state.
        if (!UnMpkActivity.isInBackground(activity)) {
            ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(UnMpkActivity.getNotificationId(activity));
        }
    }

}
