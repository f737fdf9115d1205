/*
 * Stateless singleton for file chores of the download flow: it builds a download's save path and
 * deletes leftover temporary files.
 */
package unnamed;

import android.content.Context;

import com.mumayi.down.bean.DownBean;

import java.io.File;

public class FileCleaner {

    private static final FileCleaner INSTANCE = new FileCleaner();

    public static FileCleaner getInstance() {
        return INSTANCE;
    }

    /** type "mpk" 为数据包，否则为 apk 的保存路径 */
    public String getFilePath(Context context, DownloadTaskInfo info, String type) {
        // Any type other than exactly "mpk", including null, picks the APK download. The path is
        // the bean's save directory joined directly to its file name, so that directory must
        // already end with a separator.
        DownBean bean = "mpk".equals(type) ? info.getMpkDownload() : info.getApkDownload();
        return bean.getSavePath() + bean.getSaveFileName();
    }

    /** 删除未解压完的 .tmp 文件 */
    public void clean(File[] files) {
        // Only names ending in .tmp, the suffix MpkArchive.extract writes before renaming, are
        // removed. Delete results are ignored, so a file that cannot be deleted simply stays.
        for (File f : files) {
            if (f.getName().endsWith(".tmp")) {
                f.delete();
            }
        }
    }
}
