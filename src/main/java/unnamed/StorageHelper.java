/*
 * Stateless singleton for device queries: the current wall-clock time in milliseconds, and the
 * free bytes on external storage, read from a new StatFs on each call. MainHandler compares those
 * free bytes with the data size.
 */
package unnamed;

import android.os.Environment;
import android.os.StatFs;

public class StorageHelper {

    private static final StorageHelper INSTANCE = new StorageHelper();

    public static StorageHelper getInstance() {
        return INSTANCE;
    }

    public long currentTime() {
        return System.currentTimeMillis();
    }

    /** 外部存储的 StatFs */
    public StatFs getStatFs() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath());
    }

    public long getAvailableSize() {
        return getStatFs().getAvailableBytes();
    }
}
