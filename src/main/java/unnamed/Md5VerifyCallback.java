/*
 * Turns Md5VerifyTask's boolean, delivered from onPostExecute on the UI thread, into one of the
 * two message codes passed to MiniMainActivity.sendUiMessage.
 */
package unnamed;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

// MD5 结果：2 验证成功，6 验证失败
public class Md5VerifyCallback {

    final MiniMainActivity activity;

    public Md5VerifyCallback(MiniMainActivity activity) {
        this.activity = activity;
    }

    public void onResult(boolean ok) {
        MiniMainActivity.sendUiMessage(activity, ok ? 2 : 6);
    }
}
