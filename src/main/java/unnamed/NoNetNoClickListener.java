/*
 * Adds nothing to DismissClickListener: the no-network dialog's cancel does only what the base
 * class's click handling does.
 */
package unnamed;

import android.app.Dialog;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 无网络框的“取消”：只关闭对话框 */
public class NoNetNoClickListener extends DismissClickListener {

    public NoNetNoClickListener(MiniMainActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

}
