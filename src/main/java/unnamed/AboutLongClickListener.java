/*
 * Builds the version, channel and source text once, at construction, and shows it as a toast
 * whenever the about text is long-pressed.
 */
package unnamed;

import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

/** 长按关于文字：显示版本、渠道和来源 */
public class AboutLongClickListener implements View.OnLongClickListener {

    final MiniMainActivity activity;
    final String message;

    public AboutLongClickListener(MiniMainActivity activity, String version, int versionCode, String channel, String source) {
        this.activity = activity;
        // Fixed at construction; e.g. version "1.2", code 12, channel "abc" and source "web" give
        // the version part "1.2(12)" followed by the channel and source parts.
        this.message = "版本:" + version + "(" + versionCode + ")  渠道:" + channel + "  来源:" + source;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showMessage(message);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

}
