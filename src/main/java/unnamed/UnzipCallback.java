/*
 * Adapter used on the unzip thread that turns MpkArchive events into messages for UnMpkActivity's
 * MainHandler, so the UI is only updated on the main thread.
 */
package unnamed;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

/** Passes the unzip thread's events to the screen's handler. */
public class UnzipCallback {

    final UnMpkActivity activity;

    public UnzipCallback(UnMpkActivity activity) {
        this.activity = activity;
    }

    public void onProgress(long done, long total) {
        // The percent is done*100/total, multiplied before dividing so integer math keeps
        // precision: 30 of 120 bytes gives 25. done also travels in obj, boxed to Long, which
        // MainHandler casts back.
        UnMpkActivity.getHandler(activity).obtainMessage(MainHandler.PROGRESS, (int) (done * 100 / total), 0, done)
                .sendToTarget();
    }

    public void onFinish() {
        UnMpkActivity.getHandler(activity).sendEmptyMessage(MainHandler.FINISH);
    }

    public void onError(Exception e) {
        UnMpkActivity.getHandler(activity).obtainMessage(MainHandler.ERROR, e).sendToTarget();
    }

}
