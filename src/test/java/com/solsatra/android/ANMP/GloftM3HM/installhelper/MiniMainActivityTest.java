/*
 * Drives the main install-helper screen end to end under Robolectric. It covers the first screen,
 * the download and its MD5 check, the network and storage prompts, pause, cancel, minimize,
 * notifications, the finished-download screen, the market module download, menus, the back key and
 * the install broadcasts. setUp clears the activity's static state and the server gate, serves a
 * fixed 300000-byte package, binds the download service, and fakes ample storage and Wi-Fi.
 * tearDown releases any held request and stops downloads and the server. Background work is
 * awaited with Host.idleUntil, which polls while threads run.
 */
package com.solsatra.android.ANMP.GloftM3HM.installhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mumayi.miniapk.util.Constants;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import unnamed.DownManager;

@RunWith(RobolectricTestRunner.class)
public class MiniMainActivityTest {

    private static final String GAME = "com.solsatra.android.ANMP.GloftM3HM";
    private static final String MARKET = "com.mumayi.market.ui";

    /**
     * Filled from a Random seeded with 7, so the content and its MD5 are the same on every run.
     */
    private final byte[] mpk = new byte[300000];
    /**
     * The server reads this map on each request, so a test can change the body at a path partway
     * through.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer server;
    private MiniMainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The activity keeps these values in static fields, which outlive a test in the same JVM,
        // so they are reset before each test.
        MiniMainActivity.installFlag = false;
        MiniMainActivity.gamePackageName = null;
        DownManager.retryCount = 0;
        Host.gate = null;
        new Random(7).nextBytes(mpk);
        files.put("/mpk/53.mpk", mpk);
        server = Host.serve(files);
        Host.bindDownService();
        // 1L << 30 bytes is 262144 blocks, far more than the package sizes shown on screen.
        Host.storage(1L << 30);
        Host.network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        // Releasing the gate lets server threads blocked on it finish before the server stops.
        if (Host.gate != null) {
            Host.gate.countDown();
        }
        // stopAll ends the download threads so they cannot write into the next test's files. The
        // null check covers tests in which no download manager exists.
        if (activity != null && MiniMainActivity.getDownManager(activity) != null) {
            MiniMainActivity.getDownManager(activity).stopAll();
        }
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private MiniMainActivity start() {
        activity = Robolectric.buildActivity(MiniMainActivity.class).setup().get();
        Host.idle();
        return activity;
    }

    /** A package that was downloaded and checked before. */
    private File downloaded() throws Exception {
        File file = mpkFile();
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), mpk);
        // Sets the finished flag that, together with the file on disk, leads to the down-over
        // screen. commit writes synchronously, so the flag is in place before the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfor", Context.MODE_PRIVATE).edit().putBoolean("isFinish", true).commit();
        return file;
    }

    private static File mpkFile() {
        // The path that the download writes to and that the install intent reports.
        return new File(Environment.getExternalStorageDirectory(), "mumayi/miniapk/53.mpk");
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            // %02x keeps leading zeros, so the digest is always 32 lowercase hex digits.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        Host.idle();
    }

    private static View dialog() {
        // Reads only the most recent dialog, and throws if none has been shown.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private Intent nextStarted() throws InterruptedException {
        // peek leaves the intent in place, so the get below still returns it.
        Host.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String dialogText() {
        return ((TextView) dialog().findViewById(R.id.show_message)).getText().toString();
    }

    @Test
    public void startShowsTheGameTheSizesAndTheDownloadButton() {
        start();
        assertEquals("星际远征  安装向导", text(R.id.btn_main_top_title));
        String sizes = text(R.id.tv_main_top_info);
        // The sizes line shows the total, 3.00M, and the two parts of 1.00M and 2.00M.
        assertTrue(sizes, sizes.startsWith("总大小:3.00M") && sizes.contains("主程序:1.00M") && sizes.contains("数据包:2.00M"));
        assertTrue(text(R.id.tv_main_body_gameinfo).startsWith("《星际远征》"));
        assertEquals("立即下载", text(R.id.ib_main_down));
        // The left light is animated, while the right one only carries an image.
        assertNotNull(activity.findViewById(R.id.iv_bg_left_light).getAnimation());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_bg_right_light)).getDrawable());
        // The finished screen's install button is absent on a fresh start.
        assertNull(activity.findViewById(R.id.btn_downover_install));
    }

    @Test
    public void startWithACompletePackageShowsTheDownOverScreen() throws Exception {
        downloaded();
        start();
        // The package check runs in the background, so the down-over screen shows up only after
        // some polling.
        Host.idleUntil(() -> activity.findViewById(R.id.btn_downover_install) != null);
        assertNull(activity.findViewById(R.id.ib_main_down));
    }

    @Test
    public void descriptionExpandsAndCollapses() {
        start();
        ImageView more = activity.findViewById(R.id.tv_main_gameinfo_more);
        click(R.id.tv_main_gameinfo_more);
        // The tag records the description's state. Clicking the more icon or the text toggles it,
        // and the drawable changes with it.
        assertEquals("big", activity.findViewById(R.id.tv_main_body_gameinfo).getTag());
        assertEquals(R.drawable.more_gameinfo_up, shadowOf(more.getDrawable()).getCreatedFromResId());
        click(R.id.tv_main_body_gameinfo);
        assertEquals("small", activity.findViewById(R.id.tv_main_body_gameinfo).getTag());
        assertEquals(R.drawable.more_gameinfo_down, shadowOf(more.getDrawable()).getCreatedFromResId());
        View info = activity.findViewById(R.id.rl_main_gameinfo);
        // A touch-down on the info container, built at point (1, 1), expands the description
        // again.
        shadowOf(info).getOnTouchListener().onTouch(info, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("big", activity.findViewById(R.id.tv_main_body_gameinfo).getTag());
    }

    @Test
    public void downloadRunsThroughTheMd5CheckToTheInstallScreen() throws Exception {
        start();
        // Setting the expected MD5 to the digest of the served bytes makes the check pass. Without
        // it, as in the MD5-failure test, a retry dialog appears instead.
        MiniMainActivity.acInfo.setMd5(md5(mpk));
        click(R.id.ib_main_down);
        ProgressBar bar = activity.findViewById(R.id.pb_download_bar);
        assertNotNull(activity.findViewById(R.id.gv_download_show));
        Intent install = nextStarted();
        assertEquals(UnMpkActivity.class.getName(), install.getComponent().getClassName());
        assertEquals(mpkFile().getPath(), install.getStringExtra("mpk_path"));
        assertArrayEquals(mpk, Files.readAllBytes(mpkFile().toPath()));
        // The bar counts bytes, so both max and progress are 300000 when the download is complete.
        assertEquals(mpk.length, bar.getMax());
        assertEquals(mpk.length, bar.getProgress());
        // Every block in the download grid is marked done once the whole file has arrived.
        for (boolean block : MiniMainActivity.getGridCheck(activity)) {
            assertTrue(block);
        }
        assertNotNull(activity.findViewById(R.id.btn_downover_install));
        // This saved path is what a later install-result broadcast is matched against.
        assertEquals(mpkFile().getPath(), MiniMainActivity.sp.getString("mpk_path", null));
    }

    @Test
    public void downloadButtonAsksFirstWithoutWifiOrSpace() {
        start();
        // With no active network, the first click asks about the network and its confirm opens the
        // wireless settings.
        Host.network(-1);
        click(R.id.ib_main_down);
        assertEquals(getString(R.string.dialog_no_worknet_mess), dialogText());
        Host.click(dialog(), "确定");
        assertEquals(android.provider.Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        Host.network(ConnectivityManager.TYPE_MOBILE);
        click(R.id.ib_main_down);
        // On mobile data a different prompt appears before any download starts.
        assertEquals(getString(R.string.dialog_net_mess), dialogText());
        Host.network(ConnectivityManager.TYPE_WIFI);
        // 1 << 20 is 1048576 bytes, or 256 blocks, which is below the 3.00M total, so the space
        // prompt names that size.
        Host.storage(1 << 20);
        click(R.id.ib_main_down);
        assertTrue(dialogText().contains("3.00M"));
        assertNotNull(activity.findViewById(R.id.ib_main_down));
        // None of the three prompts let a request reach the server.
        assertEquals(0, Host.requests.get());
    }

    private String getString(int id) {
        return activity.getString(id);
    }

    @Test
    public void mobileNetworkWaitsForWifiThenDownloads() throws Exception {
        start();
        Host.network(ConnectivityManager.TYPE_MOBILE);
        click(R.id.ib_main_down);
        // Declining the mobile prompt still shows the download view, but the download waits.
        Host.click(dialog(), "取消");
        assertNotNull(activity.findViewById(R.id.gv_download_show));
        // A connectivity broadcast while still on mobile starts nothing. Only once Wi-Fi is active
        // does the next broadcast start the download.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle();
        assertEquals(0, Host.requests.get());
        Host.network(ConnectivityManager.TYPE_WIFI);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idleUntil(() -> mpkFile().length() == mpk.length);
    }

    @Test
    public void pauseAndResume() throws Exception {
        // The gate holds the first request open, so the pause hits a running download.
        Host.gate = new CountDownLatch(1);
        start();
        click(R.id.ib_main_down);
        TextView pause = activity.findViewById(R.id.tv_download_suspend);
        click(R.id.tv_download_suspend);
        assertEquals("继续", pause.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_download_suspend_mess).getVisibility());
        click(R.id.tv_download_suspend); // at once, while the paused request is still open
        assertEquals("暂停", pause.getText().toString());
        Host.idleUntil(() -> Host.requests.get() == 1);
        // 300 ms of real time gives an early second request the chance to arrive and be counted.
        Thread.sleep(300);
        assertEquals(1, Host.requests.get()); // the resume waits for the paused thread to end
        Host.gate.countDown();
        Host.idleUntil(() -> mpkFile().length() == mpk.length);
        // Comparing every byte shows that pausing and resuming left no gap and no duplicate.
        assertArrayEquals(mpk, Files.readAllBytes(mpkFile().toPath()));
    }

    @Test
    public void cancelStopsTheDownloadAndDeletesTheFile() throws Exception {
        File file = mpkFile();
        file.getParentFile().mkdirs();
        // A leftover 1000-byte file at the target path must also be removed by the cancel.
        Files.write(file.toPath(), new byte[1000]);
        Host.gate = new CountDownLatch(1);
        start();
        click(R.id.ib_main_down);
        click(R.id.btn_cancle_and_delete);
        Host.click(dialog(), "取消并删除");
        // The start button is back right after the confirm, even though the request is still held.
        assertNotNull(activity.findViewById(R.id.ib_main_down));
        Host.gate.countDown();
        // The deletion toast shows only after the released request's thread has finished.
        Host.idleUntil(() -> "文件删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(file.exists());
    }

    @Test
    public void minimizeGoesHomeAndShowsTheDownloadNotification() throws Exception {
        Host.gate = new CountDownLatch(1);
        start();
        click(R.id.ib_main_down);
        click(R.id.btn_main_down_min);
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download notification is posted under the activity's NOTICE id.
        Notification n = shadowOf(nm).getNotification(MiniMainActivity.NOTICE);
        assertEquals("星际远征正在下载中....", n.tickerText.toString());
        // A tap brings the running screen back with the new intent instead of opening a second one.
        ActivityInfo screen = activity.getPackageManager().getActivityInfo(shadowOf(n.contentIntent).getSavedIntent().getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, screen.launchMode);
    }

    @Test
    public void progressWhileAwayIsShownInTheNotification() throws Exception {
        Host.gate = new CountDownLatch(1);
        start();
        click(R.id.ib_main_down);
        // Calling onStop directly marks the screen as left without destroying it, so progress is
        // shown in the notification.
        activity.onStop();
        Host.gate.countDown();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Host.idleUntil(() -> shadowOf(nm).getNotification(MiniMainActivity.NOTICE) != null);
    }

    @Test
    public void md5FailureOffersRetryThatDownloadsAfreshAndTryInstall() throws Exception {
        start();
        click(R.id.ib_main_down);
        // No MD5 was set, so the check of the downloaded file fails and the finished flag stays
        // false.
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && Host.find(dialog(), "重试下载") != null);
        assertFalse(MiniMainActivity.sp.getBoolean("isFinish", false));
        Dialog first = ShadowDialog.getLatestDialog();
        byte[] other = new byte[1000];
        // Swapping the served body makes the retry fetch a different 1000-byte file. The file on
        // disk must match it exactly, which shows the retry started from scratch rather than
        // appending to the old file.
        files.put("/mpk/53.mpk", other);
        Host.click(dialog(), "重试下载");
        // Waits for a new dialog, distinct from the first, which the second failed check brings up
        // with the option to try the install anyway.
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        assertArrayEquals(other, Files.readAllBytes(mpkFile().toPath()));
        Host.click(dialog(), "尝试安装");
        assertEquals(UnMpkActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void downOverScreenInstallsClosesAndDeletes() throws Exception {
        File file = downloaded();
        start();
        Host.idleUntil(() -> activity.findViewById(R.id.btn_downover_install) != null);
        click(R.id.btn_downover_install);
        assertEquals(UnMpkActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The install click also stops the download manager. Waiting for that avoids a race with
        // the delete that follows.
        Host.idleUntil(() -> MiniMainActivity.getDownManager(activity).isStopped());
        click(R.id.btn_downover_delete);
        // The delete prompt names the package size, 3.00M.
        assertTrue(dialogText().contains("3.00M"));
        Host.click(dialog(), "确定");
        assertFalse(file.exists());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The default here is true, so reading false proves the flag was written as false.
        assertFalse(MiniMainActivity.sp.getBoolean("isFinish", true));
        shadowOf(activity).clickMenuItem(R.id.main_menu_exit);
        // With the package deleted, the exit menu shows the same message as during a download.
        // With a finished package it shows dialog_exit_mess instead.
        assertEquals(getString(R.string.dialog_exit_mess2), dialogText());
        Host.click(dialog(), "取消");
        MiniMainActivity.acInfo.setMd5(md5(mpk));
        click(R.id.ib_main_down); // a new download is checked again, to the down-over screen
        Host.idleUntil(() -> activity.findViewById(R.id.btn_downover_install) != null);
        click(R.id.btn_downover_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void marketBroadcastDownloadsTheMarketModule() throws Exception {
        byte[] market = new byte[5000];
        // Served at the path that the market download's request reaches on this server.
        files.put("/a/53", market);
        downloaded();
        start();
        Host.idleUntil(() -> activity.findViewById(R.id.btn_downover_install) != null);
        activity.sendBroadcast(new Intent(Constants.ACTION_DOWNLOAD_MARKET));
        // The bar's max is set in bytes once the response length is known, here 5000.
        Host.idleUntil(() -> MiniMainActivity.getMarketProgressBar(activity).getMax() == market.length);
        assertEquals(market.length, MiniMainActivity.getMarketProgressBar(activity).getProgress());
        assertTrue(MiniMainActivity.installFlag);
        assertEquals(View.VISIBLE, MiniMainActivity.getMarketParrent(activity).getVisibility());
        assertTrue(MiniMainActivity.getMarketMessText(activity).getText().toString().endsWith("100.00%"));
        Intent apk = nextStarted();
        assertEquals("application/vnd.android.package-archive", apk.getType());
        // The install intent points at the saved market file, which holds all 5000 bytes.
        assertEquals(market.length, new File(apk.getData().getPath()).length());
        MiniMainActivity.getMarketParrent(activity).findViewById(R.id.btn_cancle).performClick();
        // The cancel button clears installFlag, hides the market panel and shows the down-over
        // layout again.
        assertFalse(MiniMainActivity.installFlag);
        assertEquals(View.GONE, MiniMainActivity.getMarketParrent(activity).getVisibility());
        assertEquals(View.VISIBLE, MiniMainActivity.getDOWNOVERLayout(activity).getVisibility());
        Host.gate = new CountDownLatch(1); // holds the download that the install starts
        click(R.id.btn_downover_install); // still the game's package
        // The install button still hands over the game's package path, not the market file.
        assertEquals(mpkFile().getPath(), nextStarted().getStringExtra("mpk_path"));
    }

    @Test
    public void onTheDownOverScreenMarketMinimizeGoesHomeAndAFailedDownloadShowsRetry() throws Exception {
        downloaded();
        Host.gate = new CountDownLatch(1);
        start();
        Host.idleUntil(() -> activity.findViewById(R.id.btn_downover_install) != null);
        activity.sendBroadcast(new Intent(Constants.ACTION_DOWNLOAD_MARKET));
        Host.idle();
        MiniMainActivity.getMarketParrent(activity).findViewById(R.id.btn_minimize).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        Host.gate.countDown(); // the market link is not served
        // The market path is not in the served map, so its request gets a 404 and the retry button
        // becomes visible.
        Host.idleUntil(() -> activity.findViewById(R.id.btn_retry_down) != null
                && activity.findViewById(R.id.btn_retry_down).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aboutDialogShowsVersionOnLongPress() {
        start();
        shadowOf(activity).clickMenuItem(R.id.main_menu_about);
        assertEquals(getString(R.string.main_menu_about), dialogText());
        dialog().findViewById(R.id.show_message).performLongClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("版本:1.0(1)"));
        Host.click(dialog(), "确定");
        // Clicking the confirm button dismisses the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backKeyAsksBeforeExitingAndOffersInstallOnceDownloaded() throws Exception {
        Host.gate = new CountDownLatch(1);
        ActivityController<MiniMainActivity> controller = Robolectric.buildActivity(MiniMainActivity.class).setup();
        activity = controller.get();
        Host.idle();
        click(R.id.ib_main_down);
        // The wake lock is held while the download runs.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(getString(R.string.dialog_exit_mess2), dialogText());
        Host.click(dialog(), "退出");
        assertTrue(activity.isFinishing());
        // Destroying the controller runs the rest of the lifecycle, so the release of the lock on
        // exit can be checked.
        controller.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld()); // an exit during the download lets the screen go
        Host.gate.countDown();
        // Waits for the released request's download to end, so it cannot write into the file set
        // up for the second half.
        Host.idleUntil(() -> MiniMainActivity.getDownManager(activity).isStopped());

        downloaded();
        start();
        Host.idleUntil(() -> activity.findViewById(R.id.btn_downover_install) != null);
        shadowOf(activity).clickMenuItem(R.id.main_menu_exit);
        // With a finished package the exit menu shows the first exit message and offers the
        // install.
        assertEquals(getString(R.string.dialog_exit_mess), dialogText());
        Host.click(dialog(), "立即安装");
        assertEquals(UnMpkActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void installResultCountsOnlyForTheSavedPackage() {
        start();
        // The saved path is a.mpk and marked finished. A result carrying b.mpk must change neither
        // the screen nor the flag.
        MiniMainActivity.sp.edit().putString("mpk_path", "/sdcard/a.mpk").putBoolean("isFinish", true).commit();
        Intent other = new Intent(Constants.ACTION_INSTALL_RESULT).putExtra("mpk_path", "/sdcard/b.mpk").putExtra("isFinish", false);
        activity.sendBroadcast(other);
        Host.idle();
        assertFalse(activity.isFinishing());
        assertTrue(MiniMainActivity.sp.getBoolean("isFinish", false));
        // putExtra replaces the path in the same intent, so it now matches, and the result with
        // isFinish false closes the screen and clears the flag.
        activity.sendBroadcast(other.putExtra("mpk_path", "/sdcard/a.mpk"));
        Host.idle();
        assertTrue(activity.isFinishing());
        assertFalse(MiniMainActivity.sp.getBoolean("isFinish", true));
    }

    @Test
    public void packageAddedStartsTheMarketThenTheInstallScreen() {
        start();
        Host.install(MARKET, 1, true);
        Host.install(GAME, 1, true);
        MiniMainActivity.gamePackageName = GAME;
        // With gamePackageName set, the added package counts as the game. The market is expected
        // to start within 600 ms and the install screen within 3000 ms more.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + GAME)));
        Host.idleFor(600);
        // The market is started through the application context, so it is read from the
        // application's shadow, unlike the install screen.
        assertEquals(MARKET, shadowOf(activity.getApplication()).getNextStartedActivity().getPackage());
        Host.idleFor(3000);
        assertEquals(UnMpkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MiniMainActivity.sp.getBoolean("game_install_finish", false));

        MiniMainActivity.gamePackageName = null;
        // With installFlag set and no game name, adding the market package starts the market after
        // one frame and then the install screen.
        MiniMainActivity.installFlag = true;
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + MARKET)));
        Host.idle();
        assertEquals(MARKET, shadowOf(activity.getApplication()).getNextStartedActivity().getPackage());
        Host.idleFor(3000);
        assertEquals(UnMpkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void installFinishRefreshesToTheDownOverScreen() throws Exception {
        start();
        // The package is written after start, so only the install-finish broadcast can bring up
        // the down-over screen.
        downloaded();
        activity.sendBroadcast(new Intent(Constants.ACTION_INSTALL_FINISH));
        // 3000 ms is 150 frames, which gives the broadcast's delayed work time to run before
        // polling begins.
        Host.idleFor(3000);
        Host.idleUntil(() -> activity.findViewById(R.id.btn_downover_install) != null);
    }
}
