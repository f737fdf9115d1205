/*
 * Delayed task run after UnMpkActivity receives a new intent. It makes the main layout and the
 * bottom button layout visible. Only when the activity reports a return from the market does it go
 * on with startSecondInstall.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

/** Shows the screen again after a new intent; a return from the market goes on installing. */
public class NewIntentDelayTask implements Runnable {

    final UnMpkActivity activity;
    final RelativeLayout rlMain;

    public NewIntentDelayTask(UnMpkActivity activity, RelativeLayout rlMain, boolean isFromNotifi) {
        this.activity = activity;
        this.rlMain = rlMain;
    }

    @Override
    public void run() {
        rlMain.setVisibility(View.VISIBLE);
        UnMpkActivity.getBottomButtonLayout(activity).setVisibility(View.VISIBLE);
        if (UnMpkActivity.isFromMarket(activity)) {
            activity.startSecondInstall();
        }
    }

}
