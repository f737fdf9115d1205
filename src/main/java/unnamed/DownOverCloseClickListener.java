/*
 * Finishes the activity on click; the download and its files are not touched here.
 */
package unnamed;

import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 下载完成界面的“退出” */
public class DownOverCloseClickListener implements View.OnClickListener {

    final MiniMainActivity activity;

    public DownOverCloseClickListener(MiniMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
