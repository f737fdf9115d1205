/*
 * Retry button for a failed check step in UnMpkActivity. It hides the retry and delete buttons,
 * the check error icon and the path text, then calls callStartFirstInstall. Hiding them first
 * keeps the old error views from showing while the check runs again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

/** Hides the check error and runs the check again. */
public class ReCheckListener implements View.OnClickListener {

    final UnMpkActivity activity;
    final TextView reCheck;
    final TextView deleteCheck;

    public ReCheckListener(UnMpkActivity activity, TextView reCheck, TextView deleteCheck) {
        this.activity = activity;
        this.reCheck = reCheck;
        this.deleteCheck = deleteCheck;
    }

    @Override
    public void onClick(View v) {
        reCheck.setVisibility(View.GONE);
        deleteCheck.setVisibility(View.GONE);
        UnMpkActivity.getCheckErrorIcon(activity).setVisibility(View.GONE);
        UnMpkActivity.getCheckPathView(activity).setVisibility(View.GONE);
        UnMpkActivity.callStartFirstInstall(activity);
    }

}
