/*
 * Drives UnMpkActivity under Robolectric through its whole install flow, from the MPK check and
 * unzip to the game's install and the clean-up afterwards. Each test first gets the intent
 * MiniMainActivity sends, through fromMainScreen. That call also leaves the main screen's static
 * state, and the second test shows the install screen behaves differently without it. setUp clears
 * that state, so no test inherits it from another. The looper is advanced through Host until a
 * view changes. Results are read from views, dialogs, toasts, broadcasts, the notification and the
 * queue of started activities, which started() drains one intent at a time.
 */
package com.solsatra.android.ANMP.GloftM3HM.installhelper;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mumayi.miniapk.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The install screen, started as the main screen starts it, on an MPK the test writes. */
@RunWith(RobolectricTestRunner.class)
public class UnMpkActivityTest {

    /**
     * GAME is both the config's packageName and the folder under Android/obb that the default
     * config names as the data path.
     */
    private static final String GAME = "com.solsatra.android.ANMP.GloftM3HM";
    /**
     * Once Host.install has put this package in place, the screen is expected to launch it at the
     * install step.
     */
    private static final String MARKET = "com.mumayi.market.ui";
    /**
     * Shown in tv_install_mess while the game's main program is awaited; untilInstallStep treats
     * any text there as having reached that step.
     */
    private static final String INSTALLING = "正在安装游戏主程序…";

    private final Application app = RuntimeEnvironment.getApplication();
    private File root;
    private File mpk;

    @Before
    public void setUp() throws IOException {
        // These statics outlive a test, so each test starts with no main-screen state until
        // fromMainScreen sets it again.
        MiniMainActivity.sp = null;
        MiniMainActivity.installFlag = false;
        Host.bindDownService();
        // 1 << 30 is 1,073,741,824, or 1 GiB; the no-space test lowers it to 0.
        Host.storage(1 << 30);
        root = Environment.getExternalStorageDirectory();
        // Tests compare getMpkPath with this path, and check that it is gone after a delete.
        mpk = new File(root, "mumayi/miniapk/53.mpk");
        // The default data path puts the unpacked entries under root/Android/obb/GAME, where the
        // first test measures them.
        writeMpk(config("/Android/obb/" + GAME));
    }

    @Test
    public void confirmedMpkIsCheckedAndUnzippedWithProgressWhileAway() throws Exception {
        ActivityController<UnMpkActivity> c = start(true);
        UnMpkActivity a = c.get();
        String name = MiniMainActivity.acInfo.getName();
        // With main-screen state, the title is acInfo's name rather than the file name.
        assertEquals(name, text(a, R.id.tv_unzip_game_title));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(Host.find(decor(confirm), "确定要解压并安装" + name + "吗？"));
        Host.find(decor(confirm), "确定").performClick();
        c.pause().stop(); // the user leaves while it unzips
        untilInstallStep(a);
        assertFalse(confirm.isShowing());
        assertTrue(done(a, R.id.tv_unzip_check));
        File data = new File(root, "Android/obb/" + GAME);
        // 2048 and 1024 are the lengths of the zero-filled entries that writeMpk adds;
        // res/patch.obb also shows that nested folders are created.
        assertEquals(2048, new File(data, "main.obb").length());
        assertEquals(1024, new File(data, "res/patch.obb").length());
        assertEquals("解压并校验数据包   100%", text(a, R.id.tv_unzip));
        assertTrue(done(a, R.id.tv_unzip));
        Notification n = notification();
        assertEquals(name + "  正在解压中....", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // 2048 + 1024 = 3072 bytes, and 3072 / 1024 = 3.00K, so config.json's bytes are not part
        // of this count.
        assertEquals("已经解压:3.00K", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void fileMpkStartsAndWithoutMainScreenStateTheMainScreenOpens() {
        fromMainScreen(); // leaves the main screen's state
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(mpk));
        UnMpkActivity a = Robolectric.buildActivity(UnMpkActivity.class, view).setup().get();
        // A file Uri opened with main-screen state titles the screen with the file name, 53.mpk.
        assertEquals("53.mpk", text(a, R.id.tv_unzip_game_title));
        assertNotNull(Host.find(decor(ShadowDialog.getLatestDialog()), "确定要解压并安装53.mpk吗？"));

        // With sp cleared again, the same file intent is expected to start MiniMainActivity and
        // finish this screen.
        MiniMainActivity.sp = null;
        UnMpkActivity b = Robolectric.buildActivity(UnMpkActivity.class, view).setup().get();
        assertEquals(MiniMainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(b.isFinishing());
    }

    @Test
    public void badMpkShowsCheckErrorWithReCheckAndDelete() throws Exception {
        // Overwrites the MPK with bytes that are not a zip, so the check fails.
        Files.write(mpk.toPath(), "not a zip".getBytes(UTF_8));
        UnMpkActivity a = start(false).get();
        View screen = a.getWindow().getDecorView();
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_check_error).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_re_check).getVisibility());
        assertEquals(mpk.getPath(), text(a, R.id.tv_check_path));
        // broadcasts counts every intent of this action sent since the test began, so the re-check
        // is expected to add exactly one.
        assertEquals(1, broadcasts(Constants.ACTION_UNZIP_STATE));

        a.findViewById(R.id.btn_unzip_min).performClick(); // minimize posts the error stage
        assertEquals("安装意外中断，点击查看.", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Minimizing is expected to send the user to the home screen.
        assertTrue(started().hasCategory(Intent.CATEGORY_HOME));

        // 重新检查 is expected to broadcast the state again and reveal tv_delete_check.
        Host.click(screen, "重新检查");
        assertEquals(2, broadcasts(Constants.ACTION_UNZIP_STATE));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_delete_check).getVisibility());

        Host.click(screen, "删除数据包");
        View delete = decor(ShadowDialog.getLatestDialog());
        assertNotNull(Host.find(delete, "您确定要删除mpk文件吗？这将退出系统。"));
        // Confirming is expected to delete the MPK and close the screen.
        Host.click(delete, "确定");
        assertFalse(mpk.exists());
        assertTrue(a.isFinishing());
    }

    @Test
    public void dataPathOutsideStorageIsRefusedAsUnzipError() throws Exception {
        // A data path of /../outside points above the storage root; the unzip is expected to
        // refuse it rather than write there.
        writeMpk(config("/../outside"));
        UnMpkActivity a = start(false).get();
        Host.idleUntil(() -> a.findViewById(R.id.iv_unzip_error).getVisibility() == View.VISIBLE);
        assertEquals("解压失败，请检查存储空间后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(root, "../outside").exists());
        Host.install(GAME, 7, true);
        packageAdded(GAME); // the game added after a failed unzip: no success check
        // Empty text shows that the added package was ignored after the unzip error.
        assertEquals("", text(a, R.id.tv_install_mess));
    }

    @Test
    public void unzipFailingWithoutSpaceOffersTheCleanDialog() throws Exception {
        // With storage set to 0 and a plain file sitting at the data folder's path, the unzip is
        // expected to fail and offer the clean dialog.
        Host.storage(0);
        new File(root, "Android/obb").mkdirs();
        new File(root, "Android/obb/" + GAME).createNewFile();
        UnMpkActivity a = start(false).get();
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        View clean = decor(ShadowDialog.getLatestDialog());
        assertNotNull(Host.find(clean, "存储空间不足，无法解压数据包，请先清理存储空间。"));
        Host.click(clean, "去清理");
        assertTrue(a.isFinishing());
    }

    @Test
    public void installedMarketIsLaunchedAndTheCheckRunsAfterItsDelay() throws Exception {
        // With the market in place, the install step is expected to launch it instead of showing
        // the activate dialog.
        Host.install(MARKET, 1, true);
        ActivityController<UnMpkActivity> c = start(false);
        untilInstallStep(c.get());
        assertEquals(MARKET, started().getComponent().getPackageName());
        c.pause().stop().restart().resume(); // back before the market's delay: no check yet
        assertEquals(INSTALLING, text(c.get(), R.id.tv_install_mess));
        // Moves the clock 3000 ms forward, past the market's delay, so the next return runs the
        // check; it fails because the game was never installed.
        Host.idleFor(3000);
        c.pause().stop().restart().resume();
        assertEquals("游戏主程序安装失败", text(c.get(), R.id.tv_install_mess));
    }

    @Test
    public void withoutMarketOrApkTheActivateDialogAsks() throws Exception {
        // Each activateDialog call builds a fresh screen with neither market nor game apk, so its
        // latest dialog is the activate one.
        Dialog activate = activateDialog();
        Host.click(decor(activate), "确定");
        assertFalse(activate.isShowing());
        // 确定 is expected to close the dialog and broadcast ACTION_DOWNLOAD_MARKET exactly once.
        assertEquals(1, broadcasts(Constants.ACTION_DOWNLOAD_MARKET));

        Host.click(decor(activateDialog()), "以后再说");
        assertImportDialog();

        activate = activateDialog();
        // A full Back press, down then up, is expected to act like 以后再说 and lead to the import
        // dialog.
        activate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertImportDialog();
    }

    @Test
    public void addedGameOfTheConfigVersionFinishesTheInstall() throws Exception {
        UnMpkActivity a = start(false).get();
        untilInstallStep(a);
        // Version 7 equals the config's versionCode, so the added game counts as installed.
        Host.install(GAME, 7, true);
        packageAdded(GAME);
        assertEquals("游戏主程序安装成功", text(a, R.id.tv_install_mess));
        assertTrue(done(a, R.id.tv_unzip_install_finish));

        View temp = decor(ShadowDialog.getLatestDialog());
        // 卸载安装器 and then 确定 are expected to delete the MPK, disable the delete link and ask to
        // uninstall this app.
        Host.click(temp, "卸载安装器");
        Host.click(temp, "确定");
        assertFalse(mpk.exists());
        TextView delete = a.findViewById(R.id.delete_data_package);
        assertEquals("临时文件已删除", delete.getText().toString());
        assertFalse(delete.isClickable());
        Intent uninstall = started();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The uninstall data is package:<own package>, and its scheme-specific part is the package
        // name.
        assertEquals(app.getPackageName(), uninstall.getData().getSchemeSpecificPart());

        a.findViewById(R.id.run_game).performClick();
        assertEquals(GAME, started().getComponent().getPackageName());
    }

    @Test
    public void addedGameOfAnotherVersionCountsAsNotInstalled() throws Exception {
        UnMpkActivity a = start(false).get();
        untilInstallStep(a);
        // Version 6 differs from the config's 7, so the same broadcast counts as a failed install.
        Host.install(GAME, 6, true);
        packageAdded(GAME);
        assertEquals("游戏主程序安装失败", text(a, R.id.tv_install_mess));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_install_error).getVisibility());

        // 重新安装 is expected to hide itself and return to waiting for the install.
        Host.click(a.getWindow().getDecorView(), "重新安装");
        assertEquals(View.GONE, a.findViewById(R.id.tv_re_install).getVisibility());
        assertEquals(INSTALLING, text(a, R.id.tv_install_mess));
    }

    @Test
    public void minimizePostsTheStageNotificationThatReopensTheScreen() throws Exception {
        Host.install(MARKET, 1, true);
        ActivityController<UnMpkActivity> c = start(false);
        UnMpkActivity a = c.get();
        untilInstallStep(a);
        // Drains the market launch, so the next started() sees the home intent.
        started(); // the market
        a.findViewById(R.id.btn_unzip_min).performClick();
        Notification n = notification();
        // The title uses the config's appName, not the file name.
        assertEquals("正在安装星际远征HD", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("准备安装主程序...", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(started().hasCategory(Intent.CATEGORY_HOME));

        // getSavedIntent gives the intent held in the notification's PendingIntent, which is then
        // fed back as a new intent.
        Intent reopen = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(UnMpkActivity.class.getName(), reopen.getComponent().getClassName());
        assertTrue(reopen.getBooleanExtra("isFromNotifi", false));
        c.newIntent(reopen);
        View main = a.findViewById(R.id.rl_father);
        // After a reopen from the notification, the main layout stays hidden at first and becomes
        // visible within 500 ms of clock time.
        assertEquals(View.GONE, main.getVisibility());
        Host.idleFor(500);
        assertEquals(View.VISIBLE, main.getVisibility());
        assertEquals(mpk.getPath(), UnMpkActivity.getMpkPath(a));
    }

    @Test
    public void exitDialogAndBackToMarketButtonLeaveForTheMarket() throws Exception {
        Host.install(MARKET, 1, true);
        UnMpkActivity a = start(false).get();
        untilInstallStep(a);
        started(); // the market
        // Only the key-down of Back is sent, and that is expected to be enough for the exit
        // dialog.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        View exit = decor(ShadowDialog.getLatestDialog());
        assertNotNull(Host.find(exit, "后台运行"));
        assertNotNull(Host.find(exit, "取消"));
        Host.click(exit, "确定");
        assertTrue(a.isFinishing());
        assertEquals(MARKET, started().getComponent().getPackageName());

        // A second screen repeats the steps to test the 返回市场 button.
        UnMpkActivity b = start(false).get();
        untilInstallStep(b);
        started(); // the market
        Host.click(b.getWindow().getDecorView(), "返回市场");
        assertTrue(b.isFinishing());
        assertEquals(MARKET, started().getComponent().getPackageName());
    }

    @Test
    public void repeatedIntentForTheSameMpkLeavesTheStateAlone() {
        ActivityController<UnMpkActivity> c = start(true);
        String name = UnMpkActivity.getMpkName(c.get());
        // Sending the same mpk_path with a new mpk_name is expected to keep the path and the name
        // as they were.
        c.newIntent(new Intent(c.get().getIntent()).putExtra("mpk_name", "别的"));
        assertEquals(mpk.getPath(), UnMpkActivity.getMpkPath(c.get()));
        assertEquals(name, UnMpkActivity.getMpkName(c.get()));

        // A different mpk_path replaces the state, so the new name is taken.
        c.newIntent(new Intent().putExtra("mpk_path", root + "/other.mpk").putExtra("mpk_name", "别的"));
        assertEquals("别的", UnMpkActivity.getMpkName(c.get()));
    }

    /** The intent the main screen sends; the main screen then goes away, so only this screen gets the broadcasts. */
    private Intent fromMainScreen() {
        ActivityController<MiniMainActivity> main = Robolectric.buildActivity(MiniMainActivity.class).setup();
        main.get().openUnMpkActivity(MiniMainActivity.acInfo);
        Intent intent = started();
        main.pause().stop().destroy();
        return intent;
    }

    private ActivityController<UnMpkActivity> start(boolean confirm) {
        Intent intent = fromMainScreen();
        if (!confirm) {
            // Only false is ever added. Without the extra the screen shows the confirm dialog, as
            // the first test shows; with it the check starts at once.
            intent.putExtra("isConfirm", false);
        }
        return Robolectric.buildActivity(UnMpkActivity.class, intent).setup();
    }

    private Dialog activateDialog() throws InterruptedException {
        // Waits for the install step, so the activate dialog has already been shown before it is
        // fetched.
        untilInstallStep(start(false).get());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(Host.find(decor(d), "安装游戏主程序"));
        return d;
    }

    private static void assertImportDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(Host.find(decor(d), "游戏主程序还没有安装，是否继续安装？"));
    }

    private void packageAdded(String pkg) {
        // ACTION_PACKAGE_ADDED carries a package:<name> Uri, as the system sends it; idling then
        // runs the screen's receiver before the caller asserts.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        Host.idle();
    }

    private static void untilInstallStep(UnMpkActivity a) throws InterruptedException {
        // Polls through Host until tv_install_mess has any text, which means the unzip is over and
        // the install step has begun.
        Host.idleUntil(() -> text(a, R.id.tv_install_mess).length() > 0);
    }

    private Intent started() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so repeated calls
        // walk the queue and give null once it is empty.
        return shadowOf(app).getNextStartedActivity();
    }

    private long broadcasts(String action) {
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).count();
    }

    private Notification notification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under MiniMainActivity.NOTICE; a later post with that id
        // replaces the earlier one, so only the latest stage is seen.
        return shadowOf(nm).getNotification(MiniMainActivity.NOTICE);
    }

    private static View decor(Dialog d) {
        return d.getWindow().getDecorView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A finished step carries the check mark on its right. */
    private static boolean done(Activity a, int id) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, since the order is left,
        // top, right, bottom.
        return ((TextView) a.findViewById(id)).getCompoundDrawables()[2] != null;
    }

    private static String config(String dataPath) {
        // versionCode 7 is the value the version tests compare against. dataPath is pasted into
        // the JSON unescaped, so it must hold no quote or backslash.
        return "{\"appName\":\"星际远征HD\",\"packageName\":\"" + GAME + "\",\"versionName\":\"1.0\",\"versionCode\":7,"
                + "\"description\":\"太空冒险\",\"dataPath\":\"" + dataPath + "\"}";
    }

    private void writeMpk(String config) throws IOException {
        // mumayi/miniapk does not exist on fresh storage; a second call truncates the file and
        // replaces it.
        mpk.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(mpk))) {
            entry(zip, "config.json", config.getBytes(UTF_8));
            // The data is zero-filled because only the lengths are checked.
            entry(zip, "main.obb", new byte[2048]);
            entry(zip, "res/patch.obb", new byte[1024]);
        }
    }

    private static void entry(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }
}
