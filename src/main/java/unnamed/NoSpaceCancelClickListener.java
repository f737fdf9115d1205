/*
 * Inherits DismissClickListener unchanged: the out-of-space dialog's give-up button performs only
 * the base class's click handling.
 */
package unnamed;

import android.app.Dialog;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 空间不足框的“算了”：只关闭对话框 */
public class NoSpaceCancelClickListener extends DismissClickListener {

    public NoSpaceCancelClickListener(MiniMainActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

}
