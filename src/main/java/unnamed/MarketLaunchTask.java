/*
 * Launches the market package through AppManager when run, using the context from the broadcast
 * that scheduled it.
 */
package unnamed;

import android.content.Context;

class MarketLaunchTask implements Runnable {

    final InstallEventReceiver receiver;
    final Context context;

    MarketLaunchTask(InstallEventReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        AppManager.launch(context, "com.mumayi.market.ui");
    }

}
