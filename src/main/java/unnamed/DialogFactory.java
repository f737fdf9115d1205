/*
 * Builds a Dialog without a title bar that shows the given view.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public final class DialogFactory {

    /** 无标题栏的对话框，内容为 content */
    public static Dialog create(Context context, View content) {
        Dialog dialog = new Dialog(context);
        // The title feature must be requested before setContentView, which is why the two calls
        // run in this order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        return dialog;
    }
}
