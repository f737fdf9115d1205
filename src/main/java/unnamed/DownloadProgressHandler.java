/*
 * Applies download state messages to the main activity's views on the looper it is built with, and
 * picks the action by the message's arg1 code, not by its what field. The codes cover progress for
 * the main package and for the market module, verification success, paused, verifying,
 * verification failure and a restart of the download. Progress data arrives in the message's
 * Bundle under fixed keys, and the activity's views are reached through its static accessors. Code
 * 7 clears the saved finish flag and posts a RefreshDownloadTask on the activity's main handler to
 * start the download again.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;
import com.mumayi.down.util.ComputationalUtil;

import java.text.DecimalFormat;

public final class DownloadProgressHandler extends Handler {

    final MiniMainActivity activity;
    /**
     * Two decimal places with at least one integer digit, used for the percentage in code 4; for
     * example 12.3456 formats as "12.35".
     */
    private DecimalFormat decimalFormat = null;

    public DownloadProgressHandler(MiniMainActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
        decimalFormat = new DecimalFormat("#####0.00");
    }

    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1:// 更新下载进度

                Bundle data = msg.getData();

                String downloadSpeed = data.getString("downloadSpeed");
                String downSize = data.getString("downSize");
                String remainingTime = data.getString("remainingTime");
                String remainingSize = data.getString("remainingSize");
                int selectSize = data.getInt("selectSize");
                // Missing sizes default to 0 done out of 100, so the bar shows empty instead of
                // failing.
                int fileDownSize = data.getInt("fileDownSize", 0);
                int fileSize = data.getInt("fileSize", 100);
                MiniMainActivity.getProgressBar(activity).setMax(fileSize);
                MiniMainActivity.getProgressBar(activity).setProgress(fileDownSize);
                MiniMainActivity.getDowningText(activity).setText("正在下载     速度：" + downloadSpeed);
                MiniMainActivity.getSuspendText(activity).setText("已暂停   已下载：" + downSize);
                MiniMainActivity.getSurplusText(activity).setText("剩余:" + remainingSize + remainingTime);

                // The first selectSize entries of the activity's random index array mark grid
                // cells as checked; selectSize 3 with random order [7, 2, 9] checks cells 7, 2 and
                // 9. This handler only sets cells and never clears them.
                for (int i = 0; i < selectSize; i++) {
                    MiniMainActivity.getGridCheck(activity)[MiniMainActivity.getRandom(activity)[i]] = true;
                }

                MiniMainActivity.getGridAdapter(activity).notifyDataSetChanged();

                // The notification is updated only while the isPaused check holds, and it takes
                // the total size from acInfo rather than from the message.
                if (MiniMainActivity.isPaused(activity)) {

                    // 设置通知条显示下载进度
                    activity.showDownNotification(MiniMainActivity.acInfo.getName(), ComputationalUtil.compuKOrM(MiniMainActivity.acInfo.getTotalSize()),
                            downSize,
                            downloadSpeed);
                }

                break;

            case 2:// 下载的任务验证成功

                MiniMainActivity.showLog(activity, "isFirstVerifyMd5 = " + activity.flag_isFirstMd5);
                // The body runs at most once for each true flag because its last step clears the
                // flag. It marks the download done, saves the package path under "mpk_path" so
                // InstallEventReceiver can match install results against it, and shows the install
                // layout.
                while (activity.flag_isFirstMd5) {
                    MiniMainActivity.setDownSuspend(activity, false);
                    MiniMainActivity.setisFlag_isExitDialog(activity, true);

                    MiniMainActivity.sp
                            .edit()
                            .putBoolean("isFinish", true)
                            .putString(
                                    "mpk_path",
                                    FileCleaner.getInstance()
                                            .getFilePath(activity, MiniMainActivity.acInfo, "mpk"))
                            .commit();

                    activity.showInstallLayout();
                    activity.flag_isFirstMd5 = false;
                }
                break;

            // Paused state hides progress, speed, remaining time and the pause and install
            // buttons, then shows the stop tip and the resume button. A screen that opened on the
            // down-over view gets its downloading views first.
            case 3:
                if (MiniMainActivity.getProgressBar(activity) == null) {
                    activity.showDownloadingLayout();
                }
                MiniMainActivity.getProgressBar(activity).setVisibility(View.GONE);
                MiniMainActivity.getDowningText(activity).setVisibility(View.GONE);
                MiniMainActivity.getSuspendText(activity).setVisibility(View.GONE);
                MiniMainActivity.getSurplusText(activity).setVisibility(View.GONE);
                MiniMainActivity.getVerifyMess(activity).setVisibility(View.GONE);
                MiniMainActivity.getSuspendButton(activity).setVisibility(View.GONE);
                MiniMainActivity.getTVRetryMess(activity).setVisibility(View.VISIBLE);
                MiniMainActivity.getRetryButton(activity).setVisibility(View.VISIBLE);
                break;

            case 4:
                Bundle data1 = msg.getData();
                String downloadSpeed1 = data1.getString("downloadSpeed");
                String downSize1 = data1.getString("downSize");
                int fileSize1 = data1.getInt("fileSize", 100);
                int fileDownSize1 = data1.getInt("fileDownSize", 0);
                // The market progress views may not exist yet; if either is missing, only the
                // notification below is updated.
                if (MiniMainActivity.getMarketProgressBar(activity) != null && MiniMainActivity.getMarketMessText(activity) != null) {
                    MiniMainActivity.getMarketProgressBar(activity).setMax(fileSize1);
                    MiniMainActivity.getMarketProgressBar(activity).setProgress(fileDownSize1);
                    // Percentage from the two ints taken as floats: 512 done of 2048 gives 0.25 *
                    // 100 = 25, shown as "25.00%" after the size text.
                    String text = downSize1 + "  " + decimalFormat.format((((float) fileDownSize1 / (float) fileSize1) * 100)) + "%";
                    MiniMainActivity.getMarketMessText(activity).setText(text);
                }

                // InstallEventReceiver sets installFlag to true when a module download is
                // requested, so notification updates follow from that request.
                if (MiniMainActivity.installFlag) {
                    activity.showDownNotification(
                            "游戏安装模块",
                            ComputationalUtil.compuKOrM(fileSize1),
                            downSize1,
                            downloadSpeed1);
                }

                break;

            case 5:
                // Verifying state: the first 200 random grid indexes are all checked, so the
                // random array must hold at least 200 entries. Every download view except the
                // verify message is then hidden.
                for (int i = 0; i < 200; i++) {
                    MiniMainActivity.getGridCheck(activity)[MiniMainActivity.getRandom(activity)[i]] = true;
                }
                MiniMainActivity.getGridAdapter(activity).notifyDataSetChanged();
                MiniMainActivity.getProgressBar(activity).setVisibility(View.GONE);
                MiniMainActivity.getDowningText(activity).setVisibility(View.GONE);
                MiniMainActivity.getSuspendText(activity).setVisibility(View.GONE);
                MiniMainActivity.getSurplusText(activity).setVisibility(View.GONE);
                MiniMainActivity.getTVRetryMess(activity).setVisibility(View.GONE);
                MiniMainActivity.getRetryButton(activity).setVisibility(View.GONE);
                MiniMainActivity.getSuspendButton(activity).setVisibility(View.GONE);
                MiniMainActivity.getVerifyMess(activity).setVisibility(View.VISIBLE);
                break;

            case 6:
                MiniMainActivity.showLog(activity, "创建MD5验证失败对话框");
                MiniMainActivity.showMd5FailDialog(activity);

                break;

            case 7:
                // The finish flag and existing tasks are cleared before the 200 ms delayed
                // restart, so the restarted download is not treated as finished.
                MiniMainActivity.sp.edit().putBoolean("isFinish", false).commit();
                MiniMainActivity.clearDownTasks(activity);
                MiniMainActivity.getMainHandler(activity).postDelayed(new RefreshDownloadTask(this), 200);
                break;
        }

        super.handleMessage(msg);
    }

}
