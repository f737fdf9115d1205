/*
 * A WebViewClient for MiniBrowserActivity that reacts only to load errors, by making the
 * activity's error view visible. All other WebViewClient callbacks keep their default behaviour.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniBrowserActivity;

public class BrowserErrorClient extends WebViewClient {

    final MiniBrowserActivity activity;

    public BrowserErrorClient(MiniBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Shows the error view; a tap on it reloads.
        MiniBrowserActivity.getErrorView(this.activity).setVisibility(View.VISIBLE);
    }
}
