/*
 * Mobile-network dialog's confirm: after the base class's click handling, it starts the download
 * at once through DownloadButtonClickListener.start instead of waiting for WiFi as the cancel
 * choice does.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 移动网络框的“确定”：立即下载 */
public class NetYesClickListener extends DismissClickListener {

    public NetYesClickListener(MiniMainActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        DownloadButtonClickListener.start(activity);
    }

}
