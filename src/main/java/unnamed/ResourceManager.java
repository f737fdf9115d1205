/*
 * Lazily created, synchronized singleton. release clears the shared static instance, whichever
 * object it is called on, so the next getInstance builds a fresh one.
 */
package unnamed;

import android.content.Context;

/**
 * 主界面的资源持有者，onDestroy 时释放
 */
public class ResourceManager {

    private static ResourceManager instance;

    public static synchronized ResourceManager getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    public synchronized void release() {
        instance = null;
    }
}
