/*
 * Cancel button of MiniMainActivity's market download screen. It stops every download of the
 * activity's download manager and clears installFlag. It then hides the market layout and shows
 * the download-complete layout again.
 */
package unnamed;

import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 市场下载界面的“取消”：停止下载，回到下载完成界面 */
public class MarketCancelClickListener implements View.OnClickListener {

    final MiniMainActivity activity;

    public MarketCancelClickListener(MiniMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MiniMainActivity.getDownManager(activity).stopAll();
        // installFlag is static, so clearing it affects every MiniMainActivity instance.
        MiniMainActivity.installFlag = false;
        MiniMainActivity.getMarketParrent(activity).setVisibility(View.GONE);
        MiniMainActivity.getDOWNOVERLayout(activity).setVisibility(View.VISIBLE);
    }

}
