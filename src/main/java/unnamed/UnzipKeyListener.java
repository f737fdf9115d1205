/*
 * Key handler for an UnMpkActivity dialog that treats back as declining: when the key is released
 * it dismisses the dialog, finishes the activity and consumes the event.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

public class UnzipKeyListener implements DialogInterface.OnKeyListener {

    final UnMpkActivity activity;

    public UnzipKeyListener(UnMpkActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP lets the key-down event pass through unhandled and makes the
        // action fire once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            activity.finish();
            return true;
        }
        return false;
    }

}
