/*
 * Gates the download with checks in this order: no connection shows the no-network dialog, a
 * non-WiFi connection asks for confirmation, too little storage for acInfo's total size shows the
 * no-space dialog, and only WiFi with enough space starts at once.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** “立即下载”：查网络和空间，再开始下载 */
public class DownloadButtonClickListener implements View.OnClickListener {

    final MiniMainActivity activity;

    public DownloadButtonClickListener(MiniMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // getActiveNetworkInfo returns null when no network is active, hence the null check below.
        NetworkInfo net = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (net == null || !net.isConnected()) {
            activity.showNoWorkNetDialog();
        } else if (net.getType() != ConnectivityManager.TYPE_WIFI) {
            activity.showNetDialog();
        } else if (StorageHelper.getInstance().getAvailableSize() < MiniMainActivity.acInfo.getTotalSize()) {
            activity.showNoSpaceDialog();
        } else {
            start(activity);
        }
    }

    /** 显示下载界面并开始下载（移动网络确认后也用） */
    public static void start(MiniMainActivity a) {
        // The suspend flag and the layout are set before startInstall runs, and the downloading
        // view for acInfo is filled in last.
        MiniMainActivity.setDownSuspend(a, true);
        a.showDownloadingLayout();
        MiniMainActivity.startInstall(a, MiniMainActivity.acInfo);
        MiniMainActivity.showDownloadingView(a, MiniMainActivity.acInfo);
    }

}
