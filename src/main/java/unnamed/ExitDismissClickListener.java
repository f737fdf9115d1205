/*
 * Adds nothing to DismissClickListener: a click runs only the base class's handling, with the same
 * activity and dialog passed up.
 */
package unnamed;

import android.app.Dialog;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 退出框的“取消”：只关闭对话框 */
public class ExitDismissClickListener extends DismissClickListener {

    public ExitDismissClickListener(MiniMainActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

}
