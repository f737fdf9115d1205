/*
 * Checks the browser screen that the main screen opens: its title, the hidden bottom bar, the
 * start page it loads, and an error view that hides itself and reloads the start page when
 * clicked. The open helper builds the main screen and clicks the hot-games button unless the game
 * is installed. It then asserts the intent that the main screen started and builds the browser
 * from that intent.
 */
package com.solsatra.android.ANMP.GloftM3HM.installhelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiniBrowserActivityTest {

    @Test
    public void hotGamesOpenThePageWhoseErrorViewReloadsIt() {
        MiniBrowserActivity b = open(false);
        assertEquals("精选大型游戏", ((TextView) b.findViewById(R.id.tv_browser_title)).getText().toString());
        assertEquals(View.GONE, b.findViewById(R.id.ll_browser_bottom).getVisibility());
        WebView web = b.findViewById(R.id.wv_browser);
        // The loaded page must be the activity's url field, which came from the intent's url
        // extra.
        assertEquals(b.url, shadowOf(web).getLastLoadedUrl());

        web.loadUrl("http://m.market.example/broken");
        // The client's error callback is called directly, as the WebView would call it after a
        // failed load.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "failed", "http://m.market.example/broken");
        View error = b.findViewById(R.id.tv_browser_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        // After the retry, the last loaded URL is the start page again, not the broken one.
        assertEquals(b.url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void startWithTheGameInstalledShowsTheBottomBar() {
        Host.install("com.solsatra.android.ANMP.GloftM3HM", 1, true);
        assertEquals(View.VISIBLE, open(true).findViewById(R.id.ll_browser_bottom).getVisibility());
    }

    /** Starts the main screen and the browser it opens, from the hot games button unless the game is installed. */
    private static MiniBrowserActivity open(boolean atStart) {
        Host.bindDownService();
        MiniMainActivity main = Robolectric.buildActivity(MiniMainActivity.class).setup().get();
        if (!atStart) {
            main.findViewById(R.id.btn_main_bottom_hotgame).performClick();
        }
        // getNextStartedActivity removes the intent it returns. If nothing was started it returns
        // null, and the next line then fails.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MiniBrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://m.market.example/mpk/?f=miniapk ", intent.getStringExtra("url"));
        return Robolectric.buildActivity(MiniBrowserActivity.class, intent).setup().get();
    }
}
