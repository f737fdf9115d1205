/*
 * Starts the main screen under Robolectric with the download service bound, then prints the title,
 * the size line, the description and the two button captions. It gives a quick look at the first
 * screen and asserts nothing.
 */
package com.solsatra.android.ANMP.GloftM3HM.installhelper;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric, as the host, launches MiniMainActivity as the launcher does and prints what the screen shows.
 * Run it with the README's start command; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // The binder is registered before setup, so a bind made while the activity starts finds
        // the service.
        Host.bindDownService();
        MiniMainActivity activity = Robolectric.buildActivity(MiniMainActivity.class).setup().get();
        // One frame lets posted work settle before the views are read.
        Host.idle();
        System.out.println("==== " + text(activity, R.id.btn_main_top_title));
        System.out.println(text(activity, R.id.tv_main_top_info));
        System.out.println(text(activity, R.id.tv_main_body_gameinfo));
        System.out.println("[" + text(activity, R.id.ib_main_down) + "]   [" + text(activity, R.id.btn_main_bottom_hotgame) + "]");
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static CharSequence text(MiniMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
