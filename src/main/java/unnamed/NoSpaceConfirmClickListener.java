/*
 * Out-of-space dialog's confirm: after the base class's click handling, it asks AppManager.launch
 * to open the given package so the user can free storage there.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 空间不足框的“确定”：打开市场管理文件 */
public class NoSpaceConfirmClickListener extends DismissClickListener {

    public NoSpaceConfirmClickListener(MiniMainActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        AppManager.launch(activity, "com.mumayi.market.ui");
    }

}
