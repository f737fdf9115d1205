/*
 * Mobile-network dialog's cancel: after the base click handling, it sets the activity's flag
 * through setIsflag, switches to the downloading layout and tells the user the download will wait
 * for WiFi.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 移动网络框的“取消”：等 WiFi 连上（mmy_wifi_enable）再下载 */
public class NetNoClickListener extends DismissClickListener {

    public NetNoClickListener(MiniMainActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        MiniMainActivity.setIsflag(activity, true);
        activity.showDownloadingLayout();
        activity.showMessage("已为您等待WiFi，连接WiFi后自动开始下载");
    }

}
