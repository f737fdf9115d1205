/*
 * One listener is shared by two text labels: it compares the clicked view by identity with each
 * label and toggles the matching checkbox, so each label works as part of its box's tap target.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

/** A tap on a box's text toggles the box. */
public class CheckBoxToggleListener implements View.OnClickListener {

    final UnMpkActivity activity;
    final TextView uninstallText;
    final CheckBox uninstallBox;
    final TextView deleteTempText;
    final CheckBox deleteTempBox;

    public CheckBoxToggleListener(UnMpkActivity activity, TextView uninstallText, CheckBox uninstallBox, TextView deleteTempText, CheckBox deleteTempBox) {
        this.activity = activity;
        this.uninstallText = uninstallText;
        this.uninstallBox = uninstallBox;
        this.deleteTempText = deleteTempText;
        this.deleteTempBox = deleteTempBox;
    }

    @Override
    public void onClick(View v) {
        // Identity comparison means this listener must be set on these exact TextView instances; a
        // click on any other view does nothing.
        if (v == uninstallText) {
            uninstallBox.toggle();
        } else if (v == deleteTempText) {
            deleteTempBox.toggle();
        }
    }

}
