/*
 * Inherits all click handling from DismissClickListener, passing the activity and dialog through
 * unchanged.
 */
package unnamed;

import android.app.Dialog;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 关于框的“确定”：只关闭对话框 */
public class AboutConfirmClickListener extends DismissClickListener {

    public AboutConfirmClickListener(MiniMainActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

}
