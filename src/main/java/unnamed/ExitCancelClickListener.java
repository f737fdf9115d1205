/*
 * Adds nothing to DismissClickListener, so a click does exactly what that base class's click
 * handling does.
 */
package unnamed;

import android.app.Dialog;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 三按钮退出框的“取消”：只关闭对话框 */
public class ExitCancelClickListener extends DismissClickListener {

    public ExitCancelClickListener(MiniMainActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

}
