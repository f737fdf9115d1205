/*
 * Body of the unzip worker: it runs the activity's callUnzip with a new UnzipCallback, then sends
 * the finish message only if the activity reports success.
 */
package unnamed;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

public class UnzipThread implements Runnable {

    final UnMpkActivity activity;

    public UnzipThread(UnMpkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UnzipCallback cb = new UnzipCallback(activity);
        UnMpkActivity.callUnzip(activity, cb);
        // A cancelled or failed extract does not finish.
        if (UnMpkActivity.isUnzipSuccess(activity)) {
            cb.onFinish();
        }
    }

}
