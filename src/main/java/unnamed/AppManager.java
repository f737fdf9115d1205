/*
 * Static helpers over PackageManager and intents: they check whether a package is installed,
 * launch it, hand an apk file to the system installer, and test whether an apk file parses.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public final class AppManager {

    public static boolean isInstalled(Context context, String pkg) {
        try {
            // Flag 0 asks for no extra details; only whether the lookup succeeds matters, and
            // NameNotFoundException means the package is not installed.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launch(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        // A package with no launcher activity yields null, and then nothing is started.
        if (intent != null) {
            // NEW_TASK is needed to start an activity from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** 启动应用后等待的毫秒数 */
    public static long getLaunchDelay(Context context, String pkg) {
        // The same 3000 ms is returned whatever the context or package.
        return 3000;
    }

    /** 交给系统安装 apk；文件不存在时返回 false */
    public static boolean installApk(Context context, String path) {
        File file = new File(path);
        // A missing file returns false before any intent is sent; existence alone does not show
        // the file is a valid apk, which checkApk tests.
        if (!file.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The standard apk MIME type routes this view intent to the system package installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** apk 文件能否解析 */
    public static boolean checkApk(Context context, String path) {
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package, so a
        // missing or broken file reads as false.
        return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }
}
