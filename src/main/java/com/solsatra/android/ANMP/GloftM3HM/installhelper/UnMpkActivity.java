/*
 * Drives the install of a game from an MPK archive. It reads the archive's config, extracts the
 * data under external storage on a worker thread, passes the main program's install to a market
 * app or to dialogs, then checks that the package is installed and cleans up. The flow runs
 * through check, extract, install and finish stages, each shown as a progress bar and label that
 * markStepDone turns to the done state. The step field records the current stage and is posted as
 * a status notification when the activity goes to the background. Private state and actions are
 * exposed through public static accessors, and flags such as installing, filesReady, resumePending
 * and exiting decide what onResume, onStop and finish do.
 */
package com.solsatra.android.ANMP.GloftM3HM.installhelper;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.view.LoadingImageView;
import com.solsatra.android.ANMP.GloftM3HM.installhelper.view.MyDialogContentView;
import com.mumayi.down.util.ComputationalUtil;
import com.mumayi.miniapk.util.Constants;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.MpkArchive;
import unnamed.UnzipCallback;
import unnamed.NewIntentDelayTask;
import unnamed.ImportYesListener;
import unnamed.ImportNoListener;
import unnamed.ActivateYesListener;
import unnamed.ActivateNoListener;
import unnamed.ActivateKeyListener;
import unnamed.ReinstallListener;
import unnamed.FinishDelayTask;
import unnamed.UnzipThread;
import unnamed.UnzipConfirmYesListener;
import unnamed.UnzipConfirmNoListener;
import unnamed.InstallThirdDelayTask;
import unnamed.UnzipKeyListener;
import unnamed.CleanYesListener;
import unnamed.CleanNoListener;
import unnamed.ExitYesListener;
import unnamed.ExitNoListener;
import unnamed.ExitCancelListener;
import unnamed.DeleteCancelListener;
import unnamed.DeleteConfirmListener;
import unnamed.TempDeleteCancelListener;
import unnamed.TempDeleteConfirmListener;
import unnamed.ReCheckListener;
import unnamed.CheckBoxToggleListener;
import unnamed.DeleteCheckListener;
import unnamed.MarketDelayTask;
import unnamed.MarketWaitTask;
import unnamed.DownloadYesListener;
import unnamed.DownloadNoListener;
import unnamed.DownloadKeyListener;
import unnamed.MainHandler;
import unnamed.InstallReceiver;
import unnamed.AppEntry;
import unnamed.DownloadTaskInfo;
import unnamed.ConfigInfo;
import unnamed.FileCleaner;
import unnamed.ConfigParser;
import unnamed.Logger;
import unnamed.DialogFactory;
import unnamed.AppManager;
import unnamed.StorageHelper;

public class UnMpkActivity extends BaseActivity implements View.OnClickListener
{

	private TextView gameTitleView;
	private TextView checkView;
	private TextView unzipView;
	private TextView moveView;
	private TextView installView;
	private TextView installFinishView;

	private TextView unzipPathView;
	private TextView checkPathView;
	private TextView installMessView;

	private LoadingImageView barCheck;

	private LoadingImageView barUnzip;
	private LoadingImageView barMove;
	private LoadingImageView barInstall;
	private LoadingImageView barInstallFinish;

	private ImageView unzipErrorIcon;
	private ImageView checkErrorIcon;

	private ImageView installErrorIcon;

	private LinearLayout secondLayout;
	private LinearLayout bottomLayout;

	private Button minimizeButton;
	private Button deleteDataButton;
	private Button runGameButton;

	// Install stages shown in the status notification
	private final int stepPrepare = 1, stepInstall = 2, stepMainPrepare = 3, stepMainDone = 4, stepError = 5;

	/**
	 * Starts at the prepare stage. startFirstInstall moves it to install or error, installGame to
	 * main-prepare and onInstallSuccess to main-done, and outside code can set it through setStep;
	 * notifyStep maps it to notification text.
	 */
	private int step = stepPrepare;

	/**
	 * Opened from mpkPath in startInstall. It also supplies the config, the data size and the
	 * extracted files, and exitToMarket cancels it.
	 */
	private MpkArchive mpkArchive;

	/**
	 * Null until parseConfig succeeds, and both the minimize button and startFirstInstall branch
	 * on that null. Code reached after a successful check (startUnzip, unzip, isGameInstalled,
	 * moveData) reads it without a null test.
	 */
	private ConfigInfo configInfo;

	private ScrollView scrollView = null;

	private Button backMarketButton = null;

	private LinearLayout bottomButtonLayout = null;

	private Button firstButton = null;

	/**
	 * The root for the config's data path, which is appended by plain string concatenation: a root
	 * of /sdcard and a data path of /game/data give /sdcard/game/data. isInsideStorage compares
	 * against this root.
	 */
	private String storageDir = Environment.getExternalStorageDirectory().toString();

	/**
	 * parseIntent sets it only when an incoming intent carries a different path. Delivering the
	 * same archive again leaves this and the related fields as they were.
	 */
	private String mpkPath;

	private String mpkName;

	/**
	 * Assigned only from the mpk_id extra, and only when that extra is present.
	 */
	private String mpkId;

	/**
	 * Taken from the packageName extra. showDeleteTempDialog hides the uninstall option when it is
	 * null or that package is not installed.
	 */
	private String packageName = null;

	/**
	 * Set from the archive in parseConfig; it stays 0 until then.
	 */
	private int dataSize = 0;

	/**
	 * Created first in onCreate because finish() posts through it, and finish can run inside
	 * onCreate itself.
	 */
	private MainHandler handler = null;

	private StorageHelper storageHelper = null;

	private boolean unzipping = false;

	private SimpleDateFormat dateFormat = null;

	/**
	 * Non-null only while held. acquireWakeLock creates it once and releaseWakeLock clears it
	 * after release, so a second acquire before a release takes no new lock.
	 */
	PowerManager.WakeLock wakeLock;

	/**
	 * Collects the storage figures written by appendStorageInfo.
	 */
	private StringBuffer logBuffer = new StringBuffer();

	InstallReceiver installReceiver;

	/**
	 * Set by installGame once extracted files exist. onResume consumes it together with
	 * resumePending to run onInstallSuccess once.
	 */
	private boolean filesReady = false;

	/**
	 * Matches the platform's package-added broadcast action; registerInstallReceiver filters on
	 * it.
	 */
	private String packageAddedAction = "android.intent.action.PACKAGE_ADDED";

	private boolean unzipSuccess = false;

	/**
	 * Shared with MiniMainActivity.NOTICE. Every post here uses it, so each new stage replaces the
	 * earlier notification instead of adding a new one.
	 */
	private int notificationId = MiniMainActivity.NOTICE;

	private boolean installing = false;

	/**
	 * True after onStop, and cleared in onResume and finish.
	 */
	private boolean inBackground = false;

	/**
	 * Set by exitToMarket so that onStop skips posting a stage notification while the activity is
	 * leaving.
	 */
	private boolean exiting = false;

	/**
	 * Used as the notification text when no config description is available: from onStop, and from
	 * the minimize button before the config is parsed.
	 */
	private String separator = "-";

	private DownloadTaskInfo downloadInfo = null;

	private SharedPreferences prefs = null;

	/**
	 * Read from the isFromMarket extra, in onNewIntent only. startSecondInstall passes it to
	 * installGame as the reinstall flag.
	 */
	private boolean fromMarket = false;

	/**
	 * When set, the next onResume schedules finishing, and it also runs onInstallSuccess if
	 * filesReady is set.
	 */
	private boolean resumePending = false;

	/**
	 * Overwritten for every package that listInstalledApps adds, so after a scan it holds the last
	 * entry added.
	 */
	private AppEntry currentApp;

	// Static accessors for the state and actions of an activity instance
	public static void callShowCleanDialog(UnMpkActivity activity)
	{
		activity.showCleanDialog();
	}

	public static TextView getUnzipPathView(UnMpkActivity activity)
	{
		return activity.unzipPathView;
	}

	public static ImageView getUnzipErrorIcon(UnMpkActivity activity)
	{
		return activity.unzipErrorIcon;
	}

	public static LoadingImageView getBarUnzip(UnMpkActivity activity)
	{
		return activity.barUnzip;
	}

	public static String getStorageDir(UnMpkActivity activity)
	{
		return activity.storageDir;
	}

	public static void callStartUnzip(UnMpkActivity activity)
	{
		activity.startUnzip();
	}

	public static boolean isUnzipSuccess(UnMpkActivity activity)
	{
		return activity.unzipSuccess;
	}

	public static String getMpkName(UnMpkActivity activity)
	{
		return activity.mpkName;
	}

	public static String getTargetPackageName(UnMpkActivity activity)
	{
		return activity.packageName;
	}

	/**
	 * Each setter here stores its argument and returns it unchanged, so a caller can use the call
	 * as an expression.
	 */
	public static int setStep(UnMpkActivity activity, int step)
	{
		activity.step = step;
		return step;
	}

	public static String callGetSavedPath(UnMpkActivity activity, DownloadTaskInfo info, String type)
	{
		return activity.getSavedPath(info, type);
	}

	public static String setSeparator(UnMpkActivity activity, String separator)
	{
		activity.separator = separator;
		return separator;
	}

	public static void callNotifyStep(UnMpkActivity activity, int step, String title, String content)
	{
		activity.notifyStep(step, title, content);
	}

	public static void callUnzip(UnMpkActivity activity, UnzipCallback callback)
	{
		activity.unzip(callback);
	}

	public static void callMarkStepDone(UnMpkActivity activity, LoadingImageView current, TextView currentTextView)
	{
		activity.markStepDone(current, currentTextView);
	}

	public static void callShowDeleteMpkDialog(UnMpkActivity activity, File file)
	{
		activity.showDeleteMpkDialog(file);
	}

	public static void callInstallGame(UnMpkActivity activity, boolean isReinstall)
	{
		activity.installGame(isReinstall);
	}

	public static boolean isFromMarket(UnMpkActivity activity)
	{
		return activity.fromMarket;
	}

	public static LinearLayout getBottomButtonLayout(UnMpkActivity activity)
	{
		return activity.bottomButtonLayout;
	}

	public static boolean setResumePending(UnMpkActivity activity, boolean resumePending)
	{
		activity.resumePending = resumePending;
		return resumePending;
	}

	public static ImageView getInstallErrorIcon(UnMpkActivity activity)
	{
		return activity.installErrorIcon;
	}

	public static boolean isFilesReady(UnMpkActivity activity)
	{
		return activity.filesReady;
	}

	public static boolean setFilesReady(UnMpkActivity activity, boolean filesReady)
	{
		activity.filesReady = filesReady;
		return filesReady;
	}

	public static TextView getInstallMessView(UnMpkActivity activity)
	{
		return activity.installMessView;
	}

	public static boolean setUnzipping(UnMpkActivity activity, boolean unzipping)
	{
		activity.unzipping = unzipping;
		return unzipping;
	}

	public static LoadingImageView getBarInstall(UnMpkActivity activity)
	{
		return activity.barInstall;
	}

	public static int getStep(UnMpkActivity activity)
	{
		return activity.step;
	}

	public static ScrollView getScrollView(UnMpkActivity activity)
	{
		return activity.scrollView;
	}

	public static LoadingImageView getBarCheck(UnMpkActivity activity)
	{
		return activity.barCheck;
	}

	public static TextView getCheckPathView(UnMpkActivity activity)
	{
		return activity.checkPathView;
	}

	public static ImageView getCheckErrorIcon(UnMpkActivity activity)
	{
		return activity.checkErrorIcon;
	}

	public static void callStartFirstInstall(UnMpkActivity activity)
	{
		activity.startFirstInstall();
	}

	public static MainHandler getHandler(UnMpkActivity activity)
	{
		return activity.handler;
	}

	public static String getMpkPath(UnMpkActivity activity)
	{
		return activity.mpkPath;
	}

	public static DownloadTaskInfo getDownloadInfo(UnMpkActivity activity)
	{
		return activity.downloadInfo;
	}

	public static void callOpenMarket(UnMpkActivity activity)
	{
		activity.openMarket();
	}

	public static void callExitToMarket(UnMpkActivity activity)
	{
		activity.exitToMarket();
	}

	public static int getNotificationId(UnMpkActivity activity)
	{
		return activity.notificationId;
	}

	public static String getPackageAddedAction(UnMpkActivity activity)
	{
		return activity.packageAddedAction;
	}

	public static ConfigInfo getConfigInfo(UnMpkActivity activity)
	{
		return activity.configInfo;
	}

	public static void callOnInstallSuccess(UnMpkActivity activity)
	{
		activity.onInstallSuccess();
	}

	public static int getDataSize(UnMpkActivity activity)
	{
		return activity.dataSize;
	}

	public static TextView getUnzipView(UnMpkActivity activity)
	{
		return activity.unzipView;
	}

	public static boolean isInstalling(UnMpkActivity activity)
	{
		return activity.installing;
	}

	public static boolean isInBackground(UnMpkActivity activity)
	{
		return activity.inBackground;
	}

	public static String getSeparator(UnMpkActivity activity)
	{
		return activity.separator;
	}

	public static boolean isExiting(UnMpkActivity activity)
	{
		return activity.exiting;
	}

	/**
	 * Prefers a path saved in preferences under mpk_path or apk_path. Otherwise it joins the
	 * task's save directory and file name with no separator, so /sdcard/dl/ and game.apk give
	 * /sdcard/dl/game.apk. Any type other than "mpk" picks the apk entry. prefs must already be
	 * set by initHelpers.
	 */
	private String getSavedPath(DownloadTaskInfo info, String type)
	{
		if (type.equals("mpk"))
		{
			return prefs.getString("mpk_path", info.getMpkDownload().getSavePath() + info.getMpkDownload().getSaveFileName());
		}
		else
		{
			return prefs.getString("apk_path", info.getApkDownload().getSavePath() + info.getApkDownload().getSaveFileName());
		}

	}

	/**
	 * Stage 1 posts a preparing message, stage 2 the extraction notification with content as
	 * progress text, stages 3 and 4 main-program preparing and done, and stage 5 an error message;
	 * any other value posts nothing. For example, onStop during extraction (step 2) calls
	 * showUnzipNotification with the separator as the progress text.
	 */
	private void notifyStep(int step, String title, String content)
	{

		switch (step)
		{

		case stepPrepare:
			showNotification("正在安装" + title, "正在安装" + title, "准备安装...");
			break;
		case stepInstall:
			showUnzipNotification(title, content);
			break;
		case stepMainPrepare:
			showNotification("正在安装" + title, "正在安装" + title, "准备安装主程序...");
			break;
		case stepMainDone:
			showNotification("正在安装" + title, "正在安装" + title, "主程序安装成功，点击查看.");
			break;
		case stepError:
			showNotification(title + " 安装出错", title + " 安装出错", "安装意外中断，点击查看.");
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a legacy Notification and turns it into a full one through
	 * Notification.Builder.recoverBuilder, keeping the icon and ticker. The tap intent reopens
	 * this activity with isFromNotifi set, which onNewIntent reads. With request code 0 and
	 * FLAG_ONE_SHOT, the pending intent can be sent only once.
	 */
	public void showUnzipNotification(String gameName, String content)
	{
		// 1 - 创建一个状态栏通知
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notifi = new Notification();
		notifi.icon = R.drawable.icon;
		notifi.tickerText = gameName + "正在解压中....";
		notifi.audioStreamType = -1;
		Intent intent = new Intent(this, UnMpkActivity.class);
		intent.putExtra("isFromNotifi", true);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

		notifi = Notification.Builder.recoverBuilder(this, notifi).setContentTitle(gameName + "  正在解压中....").setContentText("已经解压:" + content).setContentIntent(pendingIntent).build();

		// The flags are assigned rather than ORed, which replaces whatever build() set. The result
		// is an ongoing notification that is also removed when tapped.
		notifi.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
		log("robin 通知发送出去了");
		// Posting under the shared id replaces any earlier stage notification.
		notificationManager.notify(notificationId, notifi);
	}

	/**
	 * Built the same way as showUnzipNotification, but the ticker, title and text all come from
	 * the caller.
	 */
	public void showNotification(String tickerText, String title, String content)
	{
		// 1 - 创建一个状态栏通知
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notifi = new Notification();
		notifi.icon = R.drawable.icon;
		notifi.tickerText = tickerText;
		notifi.audioStreamType = -1;
		Intent intent = new Intent(this, UnMpkActivity.class);
		intent.putExtra("isFromNotifi", true);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

		notifi = Notification.Builder.recoverBuilder(this, notifi).setContentTitle(title).setContentText(content).setContentIntent(pendingIntent).build();

		notifi.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
		log("robin 通知发送出去了");
		notificationManager.notify(notificationId, notifi);
	}

	/**
	 * Opens the archive, then fills in the title and storage log before choosing the next step.
	 * With confirmation, the unzip dialog asks first; otherwise startFirstInstall runs at once. A
	 * null or empty path only shows a toast. An exception while opening is logged and recorded as
	 * an event, and this method takes no further step.
	 */
	private void startInstall(Intent intent, boolean isConfirmInstall)
	{
		StatService.trackCustomEvent(UnMpkActivity.this, "mpk_make_install");
		if (mpkPath != null && !mpkPath.equals(""))
		{
			try
			{
				mpkArchive = new MpkArchive(mpkPath);
				setTitles();
				appendStorageInfo();
				if (isConfirmInstall)
				{
					showUnzipDialog();
				}
				else
				{
					startFirstInstall();
				}

			}
			catch (Exception e)
			{
				StatService.trackCustomEvent(UnMpkActivity.this, "mpk_installation_error_one");
				logError(e);
			}
		}
		else
		{
			Toast.makeText(this, "路径错误", Toast.LENGTH_LONG).show();
			StatService.trackCustomEvent(UnMpkActivity.this, "mpk_path_error");
		}
	}

	/**
	 * Resolves the data directory as storageDir plus the trimmed config data path, and refuses it
	 * if it lies outside storage. It then extracts the archive there, with the callback receiving
	 * progress. Any failure, including the path check, goes to callback.onError and leaves
	 * unzipSuccess unchanged.
	 */
	private void unzip(UnzipCallback callback)
	{
		try
		{
			String path = configInfo.getDataPath().trim();
			String filePath = storageDir + path;
			if (!isInsideStorage(new File(filePath)))
			{
				throw new IOException("Data path outside storage directory: " + path);
			}
			unzipSuccess = mpkArchive.extract(filePath, callback);
			log("解压成功了  isUnSuccess = " + unzipSuccess);
		}
		catch (Exception e)
		{
			logError(e);
			callback.onError(e);
		}
		// Runs after both outcomes, so the lock taken in startUnzip does not outlive extraction.
		releaseWakeLock();
	}

	/**
	 * Compares canonical paths, which resolves .. and symbolic links before the test. The trailing
	 * separator stops a sibling with a shared prefix from passing. With a root of /sdcard,
	 * /sdcard/game passes, /sdcard2/game fails, and /sdcard/../etc resolves to /etc and fails.
	 */
	private boolean isInsideStorage(File file) throws IOException
	{
		String base = new File(storageDir).getCanonicalPath();
		String target = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}

	/**
	 * Reads the archive from the intent's data URI when there is one, otherwise from the mpk_path,
	 * mpk_name, packageName and mpk_id extras. Returns false and changes no archive fields when
	 * the path equals the current mpkPath, or when the extras carry no path. downloadInfo is
	 * refreshed from MiniMainActivity.acInfo on every call.
	 */
	private boolean parseIntent(Intent intent)
	{
		boolean foundNewMpk = true;
		Uri data = intent.getData();
		downloadInfo = MiniMainActivity.acInfo;
		if (data != null)
		{
			String temp_mpk_path = Uri.decode(data.toString());
			temp_mpk_path = temp_mpk_path.substring("file://".length());
			log("temp_mpk_path = " + temp_mpk_path);
			String temp_mpk_name = temp_mpk_path.substring(temp_mpk_path.lastIndexOf("/") + 1);
			// Only the path and name change in this branch; packageName and mpkId keep their
			// earlier values.
			if (temp_mpk_path != null && !temp_mpk_path.equals(mpkPath))
			{
				mpkPath = temp_mpk_path;
				mpkName = stripTags(temp_mpk_name);
			}
			else
			{
				foundNewMpk = false;
			}
		}
		else
		{
			String temp_mpk_id = intent.getStringExtra("mpk_id");
			log("robin temp_mpk_id = " + temp_mpk_id);
			String temp_mpk_path = intent.getStringExtra("mpk_path");
			log("接受到的 temp_mpk_path = " + temp_mpk_path);
			String temp_mpk_name = intent.getStringExtra("mpk_name");
			String intent_packageName = intent.getStringExtra("packageName");
			if (temp_mpk_path != null && !temp_mpk_path.equals(mpkPath))
			{
				mpkPath = temp_mpk_path;
				mpkName = stripTags(temp_mpk_name);
				packageName = intent_packageName;
				if (temp_mpk_id != null)
				{
					mpkId = temp_mpk_id;
					log("robin  mpk_id = " + mpkId);
				}
			}
			else
			{
				foundNewMpk = false;
			}
		}
		return foundNewMpk;
	}

	/**
	 * Removes every run from < to the next >, so "<b>Game</b> HD" becomes "Game HD". Text without
	 * tags comes back unchanged.
	 */
	private String stripTags(String text)
	{
		return Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE).matcher(text).replaceAll("");
	}

	/**
	 * Views must be bound before listeners are set on them. initHelpers supplies prefs and
	 * storageHelper, which startInstall and getSavedPath rely on later.
	 */
	private void setupViews()
	{
		bindViews();
		initHelpers();
		setListeners();
	}

	/**
	 * Shows the install stage as running, then goes on only if extraction produced files; with
	 * none, the UI change is all that happens. The first extracted file's path is published on
	 * MiniMainActivity.dataFilePath.
	 */
	private void installGame(boolean isReinstall)
	{
		try
		{
			installMessView.setText(getResources().getString(R.string.mpk_install_ing));
			barInstall.setImageResource(R.drawable.bar_ing);
			installView.setTextColor(getResources().getColor(R.color.text_green));
			File[] files = mpkArchive.getExtractedFiles();

			if (files != null && files.length > 0)
			{
				filesReady = true;
				step = stepMainPrepare;
				MiniMainActivity.dataFilePath = files[0].getAbsolutePath();
				// There are three routes. If the market is present and this is not a reinstall,
				// the market is launched and MarketDelayTask is posted after its launch delay. If
				// the market is present on a reinstall, MarketWaitTask is posted after 3000 ms.
				// Otherwise the saved apk is checked and a dialog is chosen.
				boolean isInstallMarket = AppManager.isInstalled(this, "com.mumayi.market.ui");
				if (isInstallMarket)
				{
					StatService.trackCustomEvent(this, "market_already_install");
				}
				if (isInstallMarket && !isReinstall)
				{
					AppManager.launch(this, "com.mumayi.market.ui");
					new Handler().postDelayed(new MarketDelayTask(this), AppManager.getLaunchDelay(this, "com.mumayi.market.ui"));
				}
				else if (isInstallMarket && isReinstall)
				{
					new Handler().postDelayed(new MarketWaitTask(this), 3000);
				}
				else
				{

					// A passing apk check opens the activate dialog. A failing one shows a wait
					// message while MiniMainActivity.installFlag is set; otherwise it opens the
					// activate-confirm dialog with false.
					boolean isInstallSuccess = AppManager.checkApk(this, getSavedPath(downloadInfo, "apk"));
					if (isInstallSuccess)
					{
						showActivateDialog(isInstallSuccess);
					}
					else
					{
						if (MiniMainActivity.installFlag)
						{
							showMessage("游戏解压模块正在下载，请稍等...");
						}
						else
						{
							showActivateConfirmDialog(isInstallSuccess);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any failure in this flow tells the user and leaves through exitToMarket, which also
			// cancels the archive.
			Logger.error("xx", e);
			showMessage("解压安装游戏过程中出现了不可预知的错误，请重新操作");
			exitToMarket();
		}
	}

	/**
	 * With addAll false, packages without a version name are skipped, and the rest keep the
	 * package manager's order. Each entry records the label, package name, version name and
	 * version code.
	 */
	private ArrayList<AppEntry> listInstalledApps(boolean addAll)
	{
		ArrayList<AppEntry> appList = new ArrayList<AppEntry>();
		PackageManager pm = this.getPackageManager();
		List<PackageInfo> packageList = pm.getInstalledPackages(0);

		for (int x = 0; x < packageList.size(); x++)
		{

			PackageInfo packageInfo = packageList.get(x);
			if ((!addAll) && packageInfo.versionName == null)
			{
				continue;
			}
			currentApp = new AppEntry();
			currentApp.setName(packageInfo.applicationInfo.loadLabel(pm).toString());
			currentApp.setPackageName(packageInfo.packageName);
			currentApp.setVersionName(packageInfo.versionName);
			currentApp.setVersionCode(packageInfo.versionCode);

			appList.add(currentApp);
		}
		return appList;
	}

	private void bindViews()
	{
		scrollView = (ScrollView) findViewById(R.id.sv_scroll_view);
		gameTitleView = (TextView) findViewById(R.id.tv_unzip_game_title);
		minimizeButton = (Button) findViewById(R.id.btn_unzip_min);

		checkView = (TextView) findViewById(R.id.tv_unzip_check);
		unzipView = (TextView) findViewById(R.id.tv_unzip);
		moveView = (TextView) findViewById(R.id.tv_unzip_move);
		installView = (TextView) findViewById(R.id.tv_unzip_install);
		installFinishView = (TextView) findViewById(R.id.tv_unzip_install_finish);

		unzipPathView = (TextView) findViewById(R.id.tv_unzip_path);
		checkPathView = (TextView) findViewById(R.id.tv_check_path);
		installMessView = (TextView) findViewById(R.id.tv_install_mess);

		unzipErrorIcon = (ImageView) findViewById(R.id.iv_unzip_error);
		checkErrorIcon = (ImageView) findViewById(R.id.iv_check_error);
		installErrorIcon = (ImageView) findViewById(R.id.iv_install_error);

		barCheck = (LoadingImageView) findViewById(R.id.bar_unzip_check);
		barUnzip = (LoadingImageView) findViewById(R.id.bar_unzip);
		barMove = (LoadingImageView) findViewById(R.id.bar_unzip_move);
		barInstall = (LoadingImageView) findViewById(R.id.bar_unzip_install);
		barInstallFinish = (LoadingImageView) findViewById(R.id.bar_unzip_install_finish);

		secondLayout = (LinearLayout) findViewById(R.id.ll_second);

		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);

		deleteDataButton = (Button) findViewById(R.id.delete_data_package);
		runGameButton = (Button) findViewById(R.id.run_game);

		backMarketButton = (Button) findViewById(R.id.btn_back_market);
		bottomButtonLayout = (LinearLayout) findViewById(R.id.la_bottom_btn);
		// firstButton is whichever view comes first in the bottom button layout, so reordering
		// that layout changes which button exits to the market.
		firstButton = (Button) bottomButtonLayout.getChildAt(0);
	}

	private void initHelpers()
	{
		dateFormat = new SimpleDateFormat("MM月dd日 | HH:mm:ss |");
		storageHelper = StorageHelper.getInstance();
		// This is MiniMainActivity's preference object; onCreate only reaches setupViews when it
		// is non-null.
		prefs = MiniMainActivity.sp;
	}

	/**
	 * Block counts are cast to long before multiplying so large cards do not overflow an int.
	 * 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, past the int limit, and logs as 3906M
	 * after two divisions by 1024. It needs mpkArchive, so it runs only after the archive has
	 * opened.
	 */
	private void appendStorageInfo()
	{
		StatFs statfs = storageHelper.getStatFs();
		logBuffer.append("sdcard总空间：" + (long) statfs.getBlockCount() * statfs.getBlockSize() / 1024 / 1024 + "M\n");
		logBuffer.append("sdcard剩余空间：" + (long) statfs.getAvailableBlocks() * statfs.getBlockSize() / 1024 / 1024 + "M\n");
		logBuffer.append("游戏所需空间：" + ComputationalUtil.compuKOrM(mpkArchive.getDataSize()) + "\n");
	}

	private void setListeners()
	{
		minimizeButton.setOnClickListener(this);

		deleteDataButton.setOnClickListener(this);
		runGameButton.setOnClickListener(this);

		firstButton.setOnClickListener(this);
		backMarketButton.setOnClickListener(this);
	}

	/**
	 * Package-added broadcasts carry package: URIs, so the filter needs the package data scheme to
	 * match them. onDestroy unregisters this receiver.
	 */
	private void registerInstallReceiver()
	{
		installReceiver = new InstallReceiver(this);
		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(packageAddedAction);
		packageFilter.addDataScheme("package");
		registerReceiver(installReceiver, packageFilter);
	}

	private void setTitles()
	{
		deleteDataButton.setText(Html
				.fromHtml("<font color='#999999'>删除临时文件</font> <font color='#cc0000'>（推荐）</font>"));
		// When no name came with the intent, a fixed placeholder is stored in mpkName itself, so
		// later dialogs that use mpkName get a non-null value.
		if (mpkName == null)
		{
			mpkName = "动态设置mpk_name";
		}
		gameTitleView.setText(mpkName);
	}

	/**
	 * Final stage. It clears installing so the exit dialog uses its not-installing message, shows
	 * the bottom buttons, posts InstallThirdDelayTask after two seconds, and broadcasts
	 * ACTION_INSTALL_FINISH at once.
	 */
	private void startThirdInstall()
	{
		StatService.trackCustomEvent(this, "mpk_install_third");
		installing = false;
		bottomLayout.setVisibility(View.VISIBLE);
		handler.postDelayed(new InstallThirdDelayTask(this), 2000);

		Intent intent = new Intent(Constants.ACTION_INSTALL_FINISH);
		sendBroadcast(intent);
	}

	/**
	 * Check stage: parses the config and then either starts extraction or stops with an error
	 * display. installing is set first, so the exit dialog warns from here until startThirdInstall
	 * clears it.
	 */
	private void startFirstInstall()
	{
		installing = true;
		barCheck.setImageResource(R.drawable.bar_ing);
		checkView.setTextColor(getResources().getColor(R.color.text_green));
		configInfo = parseConfig();
		step = stepInstall;
		// On a failed parse, the stage becomes error, the archive path and the re-check and delete
		// actions appear, and ACTION_UNZIP_STATE is broadcast with the path and isFinish false.
		if (configInfo == null)
		{
			StatService.trackCustomEvent(this, "mpk_installation_error_one");
			step = stepError;
			barCheck.setImageResource(R.drawable.bar_unfinish);
			checkErrorIcon.setVisibility(View.VISIBLE);
			checkPathView.setText(mpkPath);
			checkPathView.setVisibility(View.VISIBLE);

			TextView reCheckView = (TextView) findViewById(R.id.tv_re_check);
			TextView deleteCheckView = (TextView) findViewById(R.id.tv_delete_check);

			reCheckView.setVisibility(View.VISIBLE);
			deleteCheckView.setVisibility(View.VISIBLE);
			showMessage("请重启或者删除安装器后重新重新运行");
			reCheckView.setOnClickListener(new ReCheckListener(this, reCheckView, deleteCheckView));
			deleteCheckView.setOnClickListener(new DeleteCheckListener(this));
			Intent intent = new Intent(Constants.ACTION_UNZIP_STATE);
			intent.putExtra("mpk_path", mpkPath);
			intent.putExtra("isFinish", false);
			sendBroadcast(intent);
		}
		else
		{
			step = stepInstall;
			markStepDone(barCheck, checkView);
			startUnzip();
			StatService.trackCustomEvent(this, "mpk_install_first");
		}
	}

	/**
	 * Stores the result in configInfo as well as returning it, and also sets
	 * MiniMainActivity.gamePackageName and dataSize. If reading or parsing throws, the exception
	 * is logged and the field keeps its previous value. That value is null on the first call,
	 * which startFirstInstall treats as failure.
	 */
	private ConfigInfo parseConfig()
	{
		try
		{
			configInfo = ConfigParser.parse(mpkArchive.readConfig(storageDir));
			MiniMainActivity.gamePackageName = configInfo.getPackageName();

			dataSize = mpkArchive.getDataSize();
			System.out.println("&&" + "data_size：" + dataSize + "\n");
			System.out.println("&&" + "数据包的存放路径：" + configInfo.getDataPath() + "\n");
			System.out.println("&&" + "配置文件中的信息：" + configInfo.toString() + "\n");

			String path = configInfo.getDataPath().trim();
			String filePath = storageDir + path;
			System.out.println("&&" + "数据存储完整路径：" + filePath + "\n");

			System.out.println("&& " + "完成");
		}
		catch (Exception e)
		{
			logError(e);
		}
		return configInfo;
	}

	/**
	 * Only broadcasts ACTION_DOWNLOAD_MARKET and records an event; nothing here waits for a
	 * result.
	 */
	private void openMarket()
	{
		Intent intent = new Intent(Constants.ACTION_DOWNLOAD_MARKET);
		sendBroadcast(intent);
		StatService.trackCustomEvent(this, "manually_down_market");
	}

	/**
	 * The game counts as installed only when isGameInstalled finds the config's package at the
	 * config's version code. On success the order is: install stage done, data handled by moveData
	 * (which ends in startThirdInstall), stage main-done, the delete dialog, and a
	 * game_install_finish flag committed to preferences. Otherwise a failure message and a
	 * reinstall action appear.
	 */
	private void onInstallSuccess()
	{
		boolean installed = isGameInstalled();
		if (installed)
		{
			installMessView.setText(getResources().getString(R.string.game_install_success));
			installErrorIcon.setVisibility(View.GONE);
			markStepDone(barInstall, installView);
			moveData();
			step = stepMainDone;
			showDeleteTempDialog(new File(mpkPath));
			prefs.edit().putBoolean("game_install_finish", true).commit();
			StatService.trackCustomEvent(this, "mpk_Install_success");
		}
		else
		{
			StatService.trackCustomEvent(this, "mpk_installation_error_four");
			installMessView.setText(getResources().getString(R.string.game_install_fail));
			installErrorIcon.setVisibility(View.VISIBLE);
			barInstall.setImageResource(R.drawable.bar_unfinish);
			TextView reInstallView = (TextView) findViewById(R.id.tv_re_install);
			reInstallView.setVisibility(View.VISIBLE);
			reInstallView.setOnClickListener(new ReinstallListener(this, reInstallView));
		}
	}

	/**
	 * Posts FinishDelayTask two seconds ahead. finish, onDestroy and onResume with resumePending
	 * each post one, so more than one can be pending at a time.
	 */
	private void scheduleFinish()
	{
		handler.postDelayed(new FinishDelayTask(this), 2000);
	}

	/**
	 * Scans every package that has a version name and logs each one. A match needs both the same
	 * package name and the same version code, so an installed copy at another version returns
	 * false. The loop does not stop at a match.
	 */
	private boolean isGameInstalled()
	{
		boolean installed = false;

		ArrayList<AppEntry> appList = listInstalledApps(false);

		int size = appList.size();

		log("--------------------  设备中已安装应用 ------------------------------  ");
		for (int i = 0; i < size; i++)
		{
			log("应用名：" + appList.get(i).getName() + "\n" + "      包名："
					+ appList.get(i).getPackageName() + "\n" + "      版本名：："
					+ appList.get(i).getVersionName() + "\n" + "      版本号："
					+ appList.get(i).getVersionCode());

			if (configInfo.getPackageName().equals(appList.get(i).getPackageName()))
			{
				log("设备中已经存在本应用");
				if (configInfo.getVersionCode() == appList.get(i).getVersionCode())
				{
					installed = true;
				}
			}

		}
		log("--------------------  本次安装的应用------------------------------  ");
		log("应用名：" + configInfo.getAppName() + "\n" + "      包名："
				+ configInfo.getPackageName() + "\n" + "      版本名：："
				+ configInfo.getVersionName() + "\n" + "      版本号："
				+ configInfo.getVersionCode());
		return installed;
	}

	/**
	 * Lists the files under the extracted data directory and hands them to FileCleaner. It then
	 * marks the finish stage done and starts the third stage.
	 */
	private void moveData()
	{
		// 数据处理
		String path = configInfo.getDataPath();
		String filePath = storageDir + path.trim();
		log("数据包解压位置：" + filePath);

		File source = new File(filePath);

		File[] fList = source.listFiles();
		for (int i = 0; i < fList.length; i++)
		{
			log(filePath + "目录下的文件 ：" + fList[i]);
		}
		FileCleaner cleaner = FileCleaner.getInstance();
		cleaner.clean(fList);
		Drawable drawable = this.getResources().getDrawable(R.drawable.bar_finish);
		barInstallFinish.setImageDrawable(drawable);
		installFinishView.setTextColor(this.getResources().getColor(R.color.text_green));
		markStepDone(barInstallFinish, installFinishView);
		startThirdInstall();
	}

	/**
	 * The wake lock is taken before the extraction thread starts so the screen stays on, dimmed,
	 * while extracting. It is released when the extraction ends, or in onDestroy. Extraction runs on
	 * its own thread, off the UI thread.
	 */
	private void startUnzip()
	{
		acquireWakeLock();
		unzipping = true;
		barUnzip.setImageResource(R.drawable.bar_ing);
		unzipView.setTextColor(getResources().getColor(R.color.text_green));
		unzipView.setText("解压并校验数据包   0%");
		unzipErrorIcon.setVisibility(View.GONE);
		// substring(5) drops the first five characters of the full path for display, so
		// /mnt/sdcard/game shows as sdcard/game.
		unzipPathView.setText(((storageDir + configInfo.getDataPath()).substring(5)));
		new Thread(new UnzipThread(this)).start();
	}

	private void showUnzipDialog()
	{
		// The placeholder xxx in the message is replaced by mpkName. startInstall runs setTitles
		// before this, which makes the name non-null.
		String message = getResources().getString(R.string.dialog_mess).replace("xxx", mpkName);

		MyDialogContentView view = new MyDialogContentView(this);
		view.setTitle(R.string.unzip_dialog_title);

		LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_content, null);
		TextView textView = (TextView) dialogLayout.findViewById(R.id.show_message);
		textView.setText(message);
		view.addView(dialogLayout);
		Dialog dialog = DialogFactory.create(this, view);
		view.setButton_3(getResources().getString(R.string.dialog_btn_1), new UnzipConfirmYesListener(this, dialog));
		view.setButton_1(getResources().getString(R.string.dialog_btn_3), new UnzipConfirmNoListener(this, dialog));
		dialog.setOnKeyListener(new UnzipKeyListener(this));
		dialog.show();
	}

	/**
	 * A two-button dialog whose choices go to CleanYesListener and CleanNoListener; outside code
	 * opens it through callShowCleanDialog.
	 */
	private void showCleanDialog()
	{
		String message = getResources().getString(R.string.dialog_clean_mess);

		MyDialogContentView view = new MyDialogContentView(this);
		view.setTitle(R.string.dialog_clean_title);

		LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_content, null);
		TextView textView = (TextView) dialogLayout.findViewById(R.id.show_message);
		textView.setText(message);
		view.addView(dialogLayout);
		Dialog dialog = DialogFactory.create(this, view);
		view.setButton_1(R.string.dialog_btn_5, new CleanYesListener(this, dialog));
		view.setButton_3(getResources().getString(R.string.dialog_btn_3), new CleanNoListener(this, dialog));

		dialog.show();
	}

	/**
	 * SCREEN_DIM_WAKE_LOCK keeps the screen on at reduced brightness. Failures are logged, and
	 * extraction still goes ahead without a lock.
	 */
	private void acquireWakeLock()
	{
		try
		{
			if (wakeLock == null)
			{
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, this.getClass().getCanonicalName());
				this.wakeLock.acquire();
			}
		}
		catch (Exception e)
		{
			logError(e);
		}
	}

	/**
	 * Does nothing when no lock is held, so both unzip and onDestroy can call it.
	 */
	private void releaseWakeLock()
	{
		try
		{
			if (wakeLock != null && wakeLock.isHeld())
			{
				wakeLock.release();
				wakeLock = null;
			}
		}
		catch (Exception e)
		{
			logError(e);
		}
	}

	/**
	 * Cancels extraction before leaving. exiting is set before finish so that the onStop which
	 * follows skips the stage notification.
	 */
	private void exitToMarket()
	{
		if (mpkArchive != null)
		{
			mpkArchive.cancel();
		}

		exiting = true;
		AppManager.launch(UnMpkActivity.this, "com.mumayi.market.ui");
		finish();

	}

	private void markStepDone(LoadingImageView current, TextView currentTextView)
	{
		current.setImageResource(R.drawable.bar_finish);
		currentTextView.setTextColor(this.getResources().getColor(R.color.text_black));
		Drawable drawable = this.getResources().getDrawable(R.drawable.finish);
		// setBounds is required because setCompoundDrawables, unlike its WithIntrinsicBounds
		// variant, draws with the drawable's current bounds.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		currentTextView.setCompoundDrawables(null, null, drawable, null); // 设置右图标
	}

	/**
	 * Offers two checkboxes: uninstall, and delete temporary files. The uninstall box and its
	 * label are hidden and the box unchecked unless packageName names an installed package. Both
	 * labels share one toggle listener, and the confirm listener receives both boxes and the
	 * archive file.
	 */
	private void showDeleteTempDialog(File file)
	{
		MyDialogContentView view = new MyDialogContentView(this);
		view.setTitle(R.string.dialog_delete_mpk_title);
		view.setBackgroundResource(R.color.text_white);
		RelativeLayout dialogLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.unmpk_delete_dialog,
				null);

		CheckBox uninstallBox = (CheckBox) dialogLayout.findViewById(R.id.cb_1);
		CheckBox deleteTempBox = (CheckBox) dialogLayout.findViewById(R.id.cb_2);
		TextView uninstallText = (TextView) dialogLayout.findViewById(R.id.tv_1);
		TextView deleteTempText = (TextView) dialogLayout.findViewById(R.id.tv_2);

		if (packageName == null || !AppManager.isInstalled(this, packageName))
		{
			uninstallBox.setVisibility(View.GONE);
			uninstallText.setVisibility(View.GONE);
			uninstallBox.setChecked(false);
		}
		view.addView(dialogLayout);
		Dialog dialog = DialogFactory.create(this, view);
		view.setButton_3(getResources().getString(R.string.dialog_btn_3), new TempDeleteCancelListener(this, dialog));
		view.setButton_1(getResources().getString(R.string.dialog_btn_1), new TempDeleteConfirmListener(this, dialog, uninstallBox,
				deleteTempBox, file));
		CheckBoxToggleListener listener = new CheckBoxToggleListener(this, uninstallText, uninstallBox, deleteTempText, deleteTempBox);
		uninstallText.setOnClickListener(listener);
		deleteTempText.setOnClickListener(listener);
		dialog.show();

	}

	/**
	 * The message says that deleting the archive exits; the file is handed to
	 * DeleteConfirmListener.
	 */
	private void showDeleteMpkDialog(File file)
	{
		MyDialogContentView view = new MyDialogContentView(this);
		view.setTitle("删除MPK");
		LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_content,
				null);
		TextView showMessage = (TextView) dialogLayout.findViewById(R.id.show_message);
		showMessage.setText("您确定要删除mpk文件吗？这将退出系统。");
		view.addView(dialogLayout);
		Dialog dialog = DialogFactory.create(this, view);
		view.setButton_3(getResources().getString(R.string.dialog_btn_3), new DeleteCancelListener(this, dialog));
		view.setButton_1(getResources().getString(R.string.dialog_btn_1), new DeleteConfirmListener(this, dialog, file));
		dialog.show();
	}

	/**
	 * Picks its message by installing, which is true from the check stage until the third stage.
	 * The three buttons map to the yes, no and cancel listeners.
	 */
	private void showExitDialog()
	{
		String message = "";
		if (installing)
			message = getResources().getString(R.string.dialog_menu_exit_mess);
		else
			message = getResources().getString(R.string.dialog_menu_exit_mess2);
		MyDialogContentView view = new MyDialogContentView(this);
		view.setTitle(R.string.dialog_menu_exit_title);
		LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_content,
				null);
		TextView showMessage = (TextView) dialogLayout.findViewById(R.id.show_message);
		showMessage.setText(message);
		view.addView(dialogLayout);
		Dialog dialog = DialogFactory.create(this, view);
		view.setButton_3(getResources().getString(R.string.dialog_btn_1), new ExitYesListener(this, dialog));
		view.setButton_2(getResources().getString(R.string.dialog_btn_2), new ExitNoListener(this, dialog));
		view.setButton_1(getResources().getString(R.string.dialog_btn_3), new ExitCancelListener(this, dialog));
		dialog.show();
	}

	/**
	 * Public entry to the second stage. fromMarket becomes installGame's reinstall flag, so when
	 * the market is installed, arriving from it takes the MarketWaitTask route instead of
	 * launching the market again.
	 */
	public void startSecondInstall()
	{
		StatService.trackCustomEvent(this, "mpk_install_second");
		installGame(fromMarket);
	}

	@Override
	public void log(String s)
	{
		// Both log helpers tag their entries with the runtime class name.
		Logger.debug(getClass().toString(), s);
	}

	@Override
	public void logError(Throwable e)
	{
		Logger.error(getClass().toString(), e);
	}

	/**
	 * Makes the button unclickable and shows it in gray with a deleted label.
	 */
	public void disableDeleteButton()
	{
		deleteDataButton.setClickable(false);
		deleteDataButton.setText("临时文件已删除");
		int color = getResources().getColor(R.color.text_gray);
		deleteDataButton.setTextColor(color);
		Drawable drawable = getResources().getDrawable(R.drawable.btn_bottom_enable);
		deleteDataButton.setBackgroundDrawable(drawable);
	}

	/**
	 * Starts the launcher instead of finishing, so the activity stays alive and onStop posts the
	 * stage notification.
	 */
	public void goHome()
	{
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}

	/**
	 * Not cancellable, so the user must choose one of the two buttons; the install result is
	 * passed to ImportYesListener.
	 */
	public void showImportDialog(boolean isInstallSuccess)
	{

		String message = getResources().getString(R.string.dialog_import_mess);

		MyDialogContentView view = new MyDialogContentView(this);
		view.setTitle(getResources().getString(R.string.dialog_import_title));

		LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.download_size_dialog,
				null);
		TextView textView = (TextView) dialogLayout.findViewById(R.id.show_message);
		textView.setText(message);
		view.addView(dialogLayout);
		Dialog dialog = DialogFactory.create(this, view);
		view.setButton_1(getResources().getString(R.string.dialog_import_btn1), new ImportYesListener(this, dialog,
				isInstallSuccess));
		view.setButton_2(getResources().getString(R.string.btn_yes2), new ImportNoListener(this, dialog));
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Same message as showActivateDialog, but wired to the activate listeners. The back key goes
	 * to ActivateKeyListener along with the install result.
	 */
	public void showActivateConfirmDialog(boolean isInstallSuccess)
	{
		MyDialogContentView view = new MyDialogContentView(this);
		view.setTitle(getResources().getString(R.string.dialog_activate_title));
		LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.download_size_dialog,
				null);
		TextView textView = (TextView) dialogLayout.findViewById(R.id.show_message);
		textView.setText(Html
				.fromHtml("恭喜您,游戏数据包已经解压准备就绪,需要<font color='#ff4444'>木蚂蚁市场</font>进行游戏主程序<font color='#99cc33'>智能匹配</font>和<font color='#99cc33'>最新版验证</font>以及<font color='#99cc33'>极速安装</font>，是否立即开始?"));

		view.addView(dialogLayout);
		Dialog dialog = DialogFactory.create(this, view);
		view.setButton_1("确定",
				new ActivateYesListener(this, dialog));
		view.setButton_2(getResources().getString(R.string.btn_no2), new ActivateNoListener(this, dialog, isInstallSuccess));
		dialog.setOnKeyListener(new ActivateKeyListener(this, isInstallSuccess));
		dialog.show();
	}

	/**
	 * Used when the apk check passes. Its buttons and key handling go to the download listeners.
	 */
	public void showActivateDialog(boolean isInstallSuccess)
	{
		MyDialogContentView view = new MyDialogContentView(this);
		view.setTitle(getResources().getString(R.string.dialog_activate_title));
		LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.download_size_dialog,
				null);
		TextView textView = (TextView) dialogLayout.findViewById(R.id.show_message);
		textView.setText(Html
				.fromHtml("恭喜您,游戏数据包已经解压准备就绪,需要<font color='#ff4444'>木蚂蚁市场</font>进行游戏主程序<font color='#99cc33'>智能匹配</font>和<font color='#99cc33'>最新版验证</font>以及<font color='#99cc33'>极速安装</font>，是否立即开始?"));

		view.addView(dialogLayout);
		Dialog dialog = DialogFactory.create(this, view);
		view.setButton_1(getResources().getString(R.string.btn_yes1), new DownloadYesListener(this, dialog));
		view.setButton_2(getResources().getString(R.string.btn_no2), new DownloadNoListener(this, dialog, isInstallSuccess));
		dialog.setOnKeyListener(new DownloadKeyListener(this, isInstallSuccess));
		dialog.show();
	}

	@Override
	public void finish()
	{
		inBackground = false;
		// The delayed finish task is posted before the framework finish runs.
		scheduleFinish();
		super.finish();
	}

	@Override
	public void onClick(View v)
	{
		if (v == minimizeButton)
		{
			// The current stage is posted as a notification before the home screen is shown. Without
			// a parsed config (a bad MPK) it is posted as onStop posts it.
			if (configInfo == null)
			{
				notifyStep(step, gameTitleView.getText().toString(), separator);
			}
			else
			{
				notifyStep(step, configInfo.getAppName(), configInfo.getDescription());
			}
			goHome();
		}
		else if (v == runGameButton)
		{
			// Launch failures, including a missing config, are only logged.
			try
			{
				AppManager.launch(this, configInfo.getPackageName());
			}
			catch (Exception e)
			{
				logError(e);
			}

		}
		else if (v == deleteDataButton)
		{
			showDeleteTempDialog(new File(mpkPath));
		}
		else if (firstButton == v)
		{
			exitToMarket();

		}
		else if (backMarketButton == v)
		{
			exitToMarket();

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		handler = new MainHandler(this);
		// Without MiniMainActivity's preferences, the activity hands off to MiniMainActivity and
		// finishes at once. Otherwise views and the package receiver are set up before the intent
		// is read, since startInstall writes the title and storage log through them.
		if (MiniMainActivity.sp == null)
		{
			Intent intent = new Intent(this, MiniMainActivity.class);
			startActivity(intent);
			setContentView(R.layout.activity_unzip_main);
			finish();
		}
		else
		{
			setContentView(R.layout.activity_unzip_main);
			setupViews();
			registerInstallReceiver();
			Intent intent = getIntent();
			parseIntent(intent);
			boolean isConfirmInstall = intent.getBooleanExtra("isConfirm", true);

			// The confirm flag is passed as read (true by default), so the unzip confirmation
			// dialog shows unless the caller set it to false.
			startInstall(intent, isConfirmInstall);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.layout.activity_unzip_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy()
	{
		// Releases the wake lock and unregisters the receiver if one was registered, then posts
		// the finish task.
		releaseWakeLock();

		if (installReceiver != null)
		{
			this.unregisterReceiver(installReceiver);
		}
		scheduleFinish();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back opens the exit dialog and skips the superclass, so the default back handling does
		// not finish the activity. Other keys pass through.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			showExitDialog();
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// Handles a relaunch of the running activity, for example from a notification. The flags
		// are read, the intent is parsed, and the main layout and bottom buttons are hidden until
		// NewIntentDelayTask runs 500 ms later with the notification flag. getIntent() still
		// returns the first intent, since setIntent is not called.
		fromMarket = intent.getBooleanExtra("isFromMarket", false);
		boolean isFromNotifi = intent.getBooleanExtra("isFromNotifi", false);
		parseIntent(intent);
		final RelativeLayout rl_main = (RelativeLayout) findViewById(R.id.rl_father);

		rl_main.setVisibility(View.GONE);
		bottomButtonLayout.setVisibility(View.GONE);

		handler.postDelayed(new NewIntentDelayTask(this, rl_main, isFromNotifi), 500);
		super.onNewIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Any menu item opens the exit dialog.
		showExitDialog();
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Pauses the three analytics sessions that onResume resumes.
		MobclickAgent.onPause(this);
		StatService.onPause(this);
		TCAgent.onPause(this);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onResume()
	{
		// With resumePending set, a finish is always scheduled. The install result is checked only
		// when filesReady is also set, and both flags are cleared then. If files were not ready,
		// resumePending stays set, so each later resume schedules another finish.
		if (resumePending == true)
		{
			if (filesReady == true)
			{
				filesReady = false;
				onInstallSuccess();
				resumePending = false;
			}
			scheduleFinish();
		}
		inBackground = false;
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
	}

	@Override
	protected void onStop()
	{
		// Unless exiting, posts the current stage using the visible title and the separator as
		// text, then marks the activity as in the background.
		if (!exiting)
		{
			notifyStep(step, gameTitleView.getText().toString(), separator);
		}
		inBackground = true;
		StatService.trackCustomEvent(this, "mpk_minimize");
		super.onStop();
		StatService.onStop(this);
	}

}
