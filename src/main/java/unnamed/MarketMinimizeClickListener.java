/*
 * Minimize button of the market download screen: it sends the user home through
 * MiniMainActivity.goHome, without stopping downloads or changing any flag, unlike the cancel
 * button.
 */
package unnamed;

import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 市场下载界面的“最小化” */
public class MarketMinimizeClickListener implements View.OnClickListener {

    final MiniMainActivity activity;

    public MarketMinimizeClickListener(MiniMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MiniMainActivity.goHome(activity);
    }

}
