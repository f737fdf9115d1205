/*
 * On bind, wraps the service taken from the DownBinder in a DownManager, stores it on the
 * activity, then registers the download listeners.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;
import com.mumayi.down.service.DownService;

// 下载服务连上后把管理器交给界面
public class DownServiceConnection implements ServiceConnection {

    final MiniMainActivity activity;

    public DownServiceConnection(MiniMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        MiniMainActivity.setDownManager(activity, new DownManager(((DownService.DownBinder) binder).getService()));
        // The manager is stored first, so it is already set on the activity when
        // registerDownListeners runs.
        MiniMainActivity.registerDownListeners(activity);
    }

    /**
     * Disconnecting does nothing, so the activity keeps the manager it was given.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
