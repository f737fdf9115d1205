/*
 * No-network dialog's confirm: the base click handling runs first, then the system wireless
 * settings screen is started from the activity. Nothing here resumes the download afterwards.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 无网络框的“确定”：打开网络设置 */
public class NoNetYesClickListener extends DismissClickListener {

    public NoNetYesClickListener(MiniMainActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

}
