/*
 * On confirm, closes the dialog through the parent class, deletes the downloaded file for the
 * shared MiniMainActivity.acInfo task, hides the cancel-and-delete and minimize buttons, and shows
 * the retry-download view.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;
import com.solsatra.android.ANMP.GloftM3HM.installhelper.R;

/** 取消并删除框的“确定”：删除文件，回到下载按钮 */
public class CancelDeleteConfirmClickListener extends DismissClickListener {

    public CancelDeleteConfirmClickListener(MiniMainActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

    @Override
    public void onClick(View v) {
        // The parent click runs first, so the dialog is dismissed before the layout changes.
        super.onClick(v);
        MiniMainActivity.deleteDownFile(activity, MiniMainActivity.acInfo);
        activity.findViewById(R.id.btn_cancle_and_delete).setVisibility(View.GONE);
        activity.findViewById(R.id.btn_main_down_min).setVisibility(View.GONE);
        activity.showRetryDownView();
    }

}
