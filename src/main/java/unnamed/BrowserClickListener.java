/*
 * Handles a click on the mini browser's error view by hiding that view and then loading the
 * activity's current url again through the activity's static loadUrl helper.
 */
package unnamed;

import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniBrowserActivity;

public class BrowserClickListener implements View.OnClickListener {

    final MiniBrowserActivity activity;

    public BrowserClickListener(MiniBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MiniBrowserActivity.getErrorView(this.activity).setVisibility(View.GONE);
        MiniBrowserActivity.loadUrl(this.activity, this.activity.url);
    }
}
