/*
 * Main-thread handler through which the unzip worker, via UnzipCallback, drives UnMpkActivity's
 * unzip step. Progress messages update the percent label and, while the activity is in the
 * background, notification step 2. A finish message clears the unzipping flag, marks the step done
 * and starts the second install step. An error message clears the flag, shows the failed bar and
 * icon, and sets step 5.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.mumayi.down.util.ComputationalUtil;
import com.solsatra.android.ANMP.GloftM3HM.installhelper.R;
import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

/** Shows the unzip progress, end and error on the screen. */
public final class MainHandler extends Handler {

    /**
     * Message codes shared with UnzipCallback; any other what value is ignored.
     */
    public static final int PROGRESS = 1, FINISH = 2, ERROR = 3;

    final UnMpkActivity activity;

    public MainHandler(UnMpkActivity activity) {
        // Bound to the main looper, so messages sent from the unzip thread are handled on the UI
        // thread wherever the handler is created.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == PROGRESS) {
            // arg1 is the percent, obj the bytes written so far.
            UnMpkActivity.getUnzipView(activity).setText("解压并校验数据包   " + msg.arg1 + "%");
            if (UnMpkActivity.isInBackground(activity)) {
                UnMpkActivity.callNotifyStep(activity, 2, UnMpkActivity.getMpkName(activity),
                        ComputationalUtil.compuKOrM((Long) msg.obj));
            }
        } else if (msg.what == FINISH) {
            UnMpkActivity.setUnzipping(activity, false);
            UnMpkActivity.callMarkStepDone(activity, UnMpkActivity.getBarUnzip(activity), UnMpkActivity.getUnzipView(activity));
            activity.startSecondInstall();
        } else if (msg.what == ERROR) {
            // The exception carried in obj is not read; the message shown depends only on free
            // space.
            UnMpkActivity.setUnzipping(activity, false);
            UnMpkActivity.getBarUnzip(activity).setImageResource(R.drawable.bar_unfinish);
            UnMpkActivity.getUnzipErrorIcon(activity).setVisibility(View.VISIBLE);
            UnMpkActivity.setStep(activity, 5);
            // Too little space: offer the clean dialog instead of the message.
            if (StorageHelper.getInstance().getAvailableSize() < UnMpkActivity.getDataSize(activity)) {
                UnMpkActivity.callShowCleanDialog(activity);
            } else {
                activity.showMessage("解压失败，请检查存储空间后重试");
            }
        }
    }

}
