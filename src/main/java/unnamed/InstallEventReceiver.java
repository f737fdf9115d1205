/*
 * Reacts to install, package and download broadcasts for the main activity, testing the action
 * against each branch in order, so only the first match runs. An install result updates the saved
 * isFinish flag only when its package path matches the one saved by the progress handler. A
 * package-added event either launches the market and then UnMpkActivity, or, once installFlag is
 * set, tracks the market install and launches the market. The module download, delayed refresh and
 * wifi actions start the install flow or schedule it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;
import com.mumayi.miniapk.util.Constants;
import com.tencent.stat.StatService;

final public class InstallEventReceiver extends BroadcastReceiver {

    final MiniMainActivity activity;

    public InstallEventReceiver(MiniMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Constants.ACTION_INSTALL_RESULT.equals(action)) {
            String mpkPath = intent.getStringExtra("mpk_path");
            String downLoadFilePath = MiniMainActivity.sp.getString("mpk_path",
                    null);
            // A result for any other package, or one that arrives before a path was saved, is
            // ignored.
            if (mpkPath == null || downLoadFilePath == null
                    || !downLoadFilePath.equals(mpkPath)) {
                return;
            }
            boolean isInstalled = intent.getBooleanExtra("isFinish", false);// 是否安装完成
            // A failed install records false and closes the activity; a finished one only records
            // true.
            if (isInstalled) {
                MiniMainActivity.sp.edit().putBoolean("isFinish", isInstalled)
                        .commit();
            } else {
                MiniMainActivity.sp.edit().putBoolean("isFinish", isInstalled)
                        .commit();
                this.activity.finish();
            }
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)
                && MiniMainActivity.gamePackageName != null
                && MiniMainActivity.gamePackageName.equals(MiniMainActivity.getPackageBaseName(this.activity))
                && AppManager.isInstalled(this.activity, MiniMainActivity.gamePackageName)) {
            // This branch needs the game package to equal the activity's base name and to be
            // installed; otherwise a package-added event falls to the next branch.
            MiniMainActivity.sp.edit().putBoolean("game_install_finish", true)
                    .commit();
            // The market starts after 500 ms. UnMpkActivity follows after the delay AppManager
            // gives for the market package.
            new Handler().postDelayed(new MarketLaunchTask(this, context), 500);
            new Handler().postDelayed(new InstallActivityLauncher(this), AppManager
                    .getLaunchDelay(context, "com.mumayi.market.ui"));
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)
                && MiniMainActivity.installFlag) {
            // The data string holds the package URI, so a substring check finds the market package
            // inside it.
            String downPackage = intent.getDataString();
            this.activity.log("packageName = " + downPackage);

            if (MiniMainActivity.acInfo != null && downPackage != null
                    && downPackage.contains("com.mumayi.market.ui")) {
                StatService.trackCustomEvent(context, "install_market_finsih",
                        "");
                if (AppManager.isInstalled(this.activity, "com.mumayi.market.ui")) {
                    AppManager.launch(context, "com.mumayi.market.ui");
                    new Handler().postDelayed(new MarketInstallActivityLauncher(this), AppManager
                            .getLaunchDelay(context, "com.mumayi.market.ui"));
                }
            }
        } else if (Constants.ACTION_MODULE_DOWNLOAD.equals(action)) {
            // Setting installFlag here enables the market branch above and the market notification
            // updates in the progress handler.
            MiniMainActivity.installFlag = true;
            MiniMainActivity.startInstall(this.activity, MiniMainActivity.acInfo);
            MiniMainActivity.getMarketParrent(this.activity).setVisibility(View.VISIBLE);
            MiniMainActivity.getDOWNOVERLayout(this.activity).setVisibility(View.GONE);
        } else if (action.equals(Constants.ACTION_DELAY_REFRESH)) {
            // The refresh itself runs 3 seconds later through DelayedRefreshTask.
            new Handler().postDelayed(new DelayedRefreshTask(this), 3000);
        } else if (action.equals("mmy_wifi_enable")
                && MiniMainActivity.isIsflag(this.activity)) {
            MiniMainActivity.startInstall(this.activity, MiniMainActivity.acInfo);
        }
    }
}
