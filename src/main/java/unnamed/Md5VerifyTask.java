/*
 * AsyncTask that checks a downloaded MPK against the expected MD5 in a DownloadTaskInfo.
 * doInBackground streams the file at FileCleaner's "mpk" path through MessageDigest, and
 * onPostExecute passes the result to Md5VerifyCallback on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

// 校验下载的 mpk 的 MD5
public class Md5VerifyTask extends AsyncTask<DownloadTaskInfo, Void, Boolean> {

    final MiniMainActivity activity;
    final Md5VerifyCallback callback;

    public Md5VerifyTask(MiniMainActivity activity, Md5VerifyCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(DownloadTaskInfo... infos) {
        // Only the first info is used, and try-with-resources closes the stream even when hashing
        // fails.
        try (InputStream in = new FileInputStream(FileCleaner.getInstance().getFilePath(activity, infos[0], "mpk"))) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            // %032x keeps leading zeros, so a digest starting with byte 0x0a gives "0a…" rather
            // than "a…" and the hex string is always 32 characters long. The comparison ignores
            // case.
            return String.format("%032x", new BigInteger(1, md.digest())).equalsIgnoreCase(infos[0].getMd5());
        } catch (Exception e) {
            activity.logError(e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        callback.onResult(ok);
    }
}
