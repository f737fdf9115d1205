/*
 * Keeps DismissClickListener's behaviour unchanged for the cancel button of the cancel-and-delete
 * dialog.
 */
package unnamed;

import android.app.Dialog;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 取消并删除框的“取消”：只关闭对话框 */
public class CancelDeleteDismissClickListener extends DismissClickListener {

    public CancelDeleteDismissClickListener(MiniMainActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

}
