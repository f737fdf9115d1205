/*
 * Retry button for a failed install step: it hides its own text view and the install error icon,
 * then calls UnMpkActivity.callInstallGame with true to run the install again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

public class ReinstallListener implements View.OnClickListener {

    final UnMpkActivity activity;
    final TextView view;

    public ReinstallListener(UnMpkActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
        UnMpkActivity.getInstallErrorIcon(activity).setVisibility(View.GONE);
        UnMpkActivity.callInstallGame(activity, true);
    }

}
