package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.UnMpkActivity;

/** A tap on a box's text toggles the box. */
public class CheckBoxToggleListener implements View.OnClickListener {

    final UnMpkActivity activity;
    final TextView dbText;
    final CheckBox db;
    final TextView tpText;
    final CheckBox tp;

    public CheckBoxToggleListener(UnMpkActivity activity, TextView dbText, CheckBox db, TextView tpText, CheckBox tp) {
        this.activity = activity;
        this.dbText = dbText;
        this.db = db;
        this.tpText = tpText;
        this.tp = tp;
    }

    @Override
    public void onClick(View v) {
        if (v == dbText) {
            db.toggle();
        } else if (v == tpText) {
            tp.toggle();
        }
    }

}
