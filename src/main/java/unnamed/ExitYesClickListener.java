/*
 * Exit button of the MiniMainActivity exit dialog: the base class's click handling runs first,
 * then the activity is finished. ExitConfirmClickListener inherits this behaviour.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 三按钮退出框的“退出” */
public class ExitYesClickListener extends DismissClickListener {

    public ExitYesClickListener(MiniMainActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        activity.finish();
    }

}
