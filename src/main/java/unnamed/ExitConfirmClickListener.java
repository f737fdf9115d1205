/*
 * Reuses ExitYesClickListener unchanged, so confirming runs DismissClickListener's click handling
 * and then finishes MiniMainActivity.
 */
package unnamed;

import android.app.Dialog;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 退出框的“确定” */
public class ExitConfirmClickListener extends ExitYesClickListener {

    public ExitConfirmClickListener(MiniMainActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

}
