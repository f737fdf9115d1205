/*
 * Checks off the main thread whether a package download is recorded as finished and its package
 * file still exists, then passes the answer to the callback on the main thread. All inputs are
 * fixed by the constructor, and the strings given to execute are ignored.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;

import java.io.File;

// 数据包是否已下载完成且文件还在
public class VerifyFileTask extends AsyncTask<String, Void, Boolean> {

    final MiniMainActivity activity;
    final SharedPreferences sp;
    final DownloadTaskInfo info;
    final VerifyFileCallback callback;

    public VerifyFileTask(MiniMainActivity activity, SharedPreferences sp, DownloadTaskInfo info, VerifyFileCallback callback) {
        this.activity = activity;
        this.sp = sp;
        this.info = info;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Because of &&, the file path is built and checked only when the saved flag is true. A
        // missing flag counts as false.
        return sp.getBoolean("isFinish", false) && new File(FileCleaner.getInstance().getFilePath(activity, info, "mpk")).exists();
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        callback.onResult(ok);
    }
}
