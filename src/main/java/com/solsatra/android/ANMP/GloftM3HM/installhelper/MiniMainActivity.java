/*
 * Drives a single-game install helper screen from first launch to install. On creation it reads
 * the game descriptor from a raw resource into the shared acInfo, builds the UI, registers
 * broadcast receivers, binds the download service and starts a background check for an already
 * downloaded file. The child of mMainparent is swapped between three views: a "download now"
 * button, a downloading view with a progress grid, and a finished view with install, close and
 * delete controls plus a hidden market panel. Progress and service events reach the UI thread
 * through mainHandler. Helper classes in other packages reach private state through the static
 * accessors, and lifecycle callbacks notify the analytics SDKs and release the wake lock, binding
 * and receivers.
 */
package com.solsatra.android.ANMP.GloftM3HM.installhelper;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.view.MyDialogContentView;
import com.mumayi.down.bean.DownBean;
import com.mumayi.down.service.DownService;
import com.mumayi.down.util.ComputationalUtil;
import com.mumayi.miniapk.util.Constants;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.Md5VerifyCallback;
import unnamed.DownServiceConnection;
import unnamed.InstallButtonClickListener;
import unnamed.DownOverCloseClickListener;
import unnamed.DownOverDeleteClickListener;
import unnamed.MarketCancelClickListener;
import unnamed.MarketMinimizeClickListener;
import unnamed.RestartRunnable;
import unnamed.FinishRunnable;
import unnamed.DownStateListener;
import unnamed.DownloadStatsListener;
import unnamed.DeleteFileClickListener;
import unnamed.DismissClickListener;
import unnamed.RetryClickListener;
import unnamed.InstallClickListener;
import unnamed.FileDeleteTask;
import unnamed.InstallEventReceiver;
import unnamed.DownloadProgressHandler;
import unnamed.CheckGridAdapter;
import unnamed.DownloadTaskInfo;
import unnamed.DownManager;
import unnamed.FileCleaner;
import unnamed.BitmapUtil;
import unnamed.ConfigParser;
import unnamed.Logger;
import unnamed.MetaDataReader;
import unnamed.DialogFactory;
import unnamed.ResourceManager;
import unnamed.AppManager;
import unnamed.StorageHelper;
import unnamed.Md5VerifyTask;
import unnamed.VerifyFileTask;
import unnamed.VerifyFileCallback;
import unnamed.ExitYesClickListener;
import unnamed.ExitNoClickListener;
import unnamed.ExitCancelClickListener;
import unnamed.ExitConfirmClickListener;
import unnamed.ExitDismissClickListener;
import unnamed.NetYesClickListener;
import unnamed.NetNoClickListener;
import unnamed.AboutConfirmClickListener;
import unnamed.AboutLongClickListener;
import unnamed.NoSpaceConfirmClickListener;
import unnamed.BroadcastInitRunnable;
import unnamed.NoSpaceCancelClickListener;
import unnamed.CancelDeleteConfirmClickListener;
import unnamed.CancelDeleteDismissClickListener;
import unnamed.DownloadButtonClickListener;
import unnamed.ArrowAnimationListener;
import unnamed.NoNetYesClickListener;
import unnamed.NoNetNoClickListener;

/**
 * Acts as both click and touch listener, so onClick and onTouch tell their sources apart by
 * comparing the view reference with the stored widgets.
 */
public class MiniMainActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Set in onCreate before initAll runs; showMd5FailDialog builds its view and dialog with this
	 * context instead of this.
	 */
	public static Context	appContext				= null;								// 本文件的 Context
	/**
	 * Holds whatever ConfigParser returned for the last line of the descriptor that parsed without
	 * throwing. Most install, download and notification paths read it, so it must be loaded before
	 * initMainView runs.
	 */
	public static DownloadTaskInfo	acInfo					= null;								// 下载的游戏信息
	/**
	 * Opened in initVariables under the private "userInfor" file and handed to VerifyFileTask.
	 */
	public static SharedPreferences	sp						= null;
	private TextView				mainTopTitle;																								// 控件
	private TextView				topInfoTV;
	private TextView				gameInfoText;
	private Button					btnCancle;																									// 取消并删除按钮
	private Button					minimizeButton;																								// 最小化按钮
	private Button					btnHotGame;																									// 热门推荐
	private Button					btnDownSuspend;																								// 暂停下载
	private TextView				tvDownloadingText;																							// 正在下载文字
	private TextView				tvDownloadSurplus;																							// 下载剩余时间
	private GridView				showGrid;																									// 显示的是加载格子元素
	private ProgressBar				pbDownloadSize;																								// 下载进度条
	private TextView				tvDownloadSuspend;																							// 下载暂停提示信息
	private TextView				verifyMess;																									// 正在校验提示信息
	private Button					retryButton;																								// 重新下载
	private TextView				tvRetryMess;																								// 重新下载提示信息
	private Button					marketCancle;																								// 下载数据包界面的取消按钮
	private ImageView				imageMore;																									// 更多游戏信息框的图片

	/**
	 * 安装向导和数据包界面
	 */
	private Button					btnDownover_close;																							// 数据包下载完成界面的退出按钮
	private Button					btnDownover_delete;																							// 删除下载文件
	/**
	 * Reset to true each time the download-button view is shown.
	 */
	public boolean					flag_isFirstMd5			= true;

	/**
	 * Created lazily by acquireWakeLock and set back to null after release, so a null value means
	 * no lock is held by this activity.
	 */
	PowerManager.WakeLock			wakeLock;
	private CheckGridAdapter				gameAdapter;																								// 显示的适配器
	/**
	 * A DownloadProgressHandler on the main looper, created in initUI; every sendUiMessage call
	 * and posted runnable needs it to be non-null.
	 */
	private Handler					mainHandler;																								// 更新UI的消息队列

	private boolean					flag_isExitDialog		= false;																			// 退出对话框标记,true:显示选择安装三个选项的退出对话框,false:显示单纯的退出对话框

	private final int				DOWNSIZE				= 1;																				// 发送的消息ID
	private final int				UP_FILESIZE				= 2;
	private final int				ENDSIZE					= 3;
	private final int				FILEMD5					= 4;
	private final int				DOWNNET					= 5;
	private boolean					isDownSuspend			= false;																			// 是否暂停下载
	private final int				VERIFY_FILE_EXISTS		= 6;
	private final int				VERIFY_FILE_NOT_EXISTS	= 7;
	/**
	 * Taken from StorageHelper when the UI is initialised and exposed via getStartTime.
	 */
	private long					mainActivity_starttime	= 0;

	/**
	 * Per-cell selection flags shared with CheckGridAdapter by reference, so a write through
	 * getGridCheck is seen by the adapter without being copied.
	 */
	private boolean[]				check;																										// 元素选择传递标志
	/**
	 * A random permutation of 0..check.length-1 built once at start; it only stays valid while
	 * every later check array keeps the same 200-slot length.
	 */
	private int[]					random;																										// 随机数列表
	private int						count					= 0;

	private LayoutInflater			mFlater					= null;

	/**
	 * Container whose single child is replaced as the screen moves between the download-button,
	 * downloading and finished states.
	 */
	private RelativeLayout			mMainparent				= null;																			// 包含三个子界面的父界面
	private RelativeLayout			downMarket_parent		= null;																			// 下载商店客户端主界面
	private ProgressBar				pb_download_bar			= null;																			// 下载商店客户端的进度条
	private TextView				tv_donwMarket_mess		= null;																			// 下载商店客户端的信息显示
	private Button					btn_downMarket_minimize	= null;																			// 下载商店客户端的最小化
	/**
	 * True between onStop and the next onRestart or finish; read by helpers through isPaused.
	 */
	private boolean					isPaused				= false;

	private RelativeLayout			downOverParrent			= null;																			// 下载完成图层主父窗体
	/**
	 * When true, startInstall sends a different download target than the game's own bean;
	 * installGame clears it when the APK cannot be installed.
	 */
	public static boolean			installFlag				= false;
	/**
	 * Kept so onDestroy can unbind exactly the connection created in bindDownService; null means
	 * not bound.
	 */
	private ServiceConnection		downService				= null;																			// 下载服务
	/**
	 * Null until set through setDownManager. All pause, resume, cancel and download calls below
	 * assume it is already set.
	 */
	private DownManager				downManager				= null;																			// 下载管理器
	RelativeLayout					gameInfoLayout			= null;																			// 游戏信息区域

	private boolean					isflag					= false;

	/**
	 * Both receivers use the same class; one listens for package installs, the other for
	 * download-state and Wi-Fi actions.
	 */
	private InstallEventReceiver		packageReceiver			= null;
	private InstallEventReceiver		wifiReceiver			= null;

	/**
	 * Notification id parsed from the descriptor's notice id; every download notification uses it,
	 * so a newer one replaces the older one.
	 */
	public static int				NOTICE					= 0;
	public static String			extraText				= null;
	public static String			extraName				= null;
	public static String			gamePackageName			= null;
	public static String			dataFilePath			= null;

	/**
	 * Static accessors let helper classes outside this package reach private fields. Each one
	 * returns the field's current value, which is null until the matching layout is built; for
	 * example, verifyMess and retryButton exist only after showDownloadingLayout.
	 */
	public static TextView getVerifyMess(MiniMainActivity minimainactivity) {
		return minimainactivity.verifyMess;
	}

	public static TextView getTVRetryMess(MiniMainActivity minimainactivity) {
		return minimainactivity.tvRetryMess;
	}

	public static Button getSuspendButton(MiniMainActivity minimainactivity) {
		return minimainactivity.btnDownSuspend;
	}

	public static ProgressBar getProgressBar(MiniMainActivity minimainactivity) {
		return minimainactivity.pbDownloadSize;
	}

	public static TextView getDowningText(MiniMainActivity minimainactivity) {
		return minimainactivity.tvDownloadingText;
	}

	public static TextView getSurplusText(MiniMainActivity minimainactivity) {
		return minimainactivity.tvDownloadSurplus;
	}

	public static TextView getSuspendText(MiniMainActivity minimainactivity) {
		return minimainactivity.tvDownloadSuspend;
	}

	public static Button getRetryButton(MiniMainActivity minimainactivity) {
		return minimainactivity.retryButton;
	}

	public static RelativeLayout getMarketParrent(MiniMainActivity minimainactivity) {
		return minimainactivity.downMarket_parent;
	}

	public static String getPackageBaseName(MiniMainActivity minimainactivity) {
		return minimainactivity.getPackageBaseName();
	}

	public static Handler getMainHandler(MiniMainActivity minimainactivity) {
		return minimainactivity.mainHandler;
	}

	public static CheckGridAdapter getGridAdapter(MiniMainActivity minimainactivity) {
		return minimainactivity.gameAdapter;
	}

	public static ProgressBar getMarketProgressBar(MiniMainActivity minimainactivity) {
		return minimainactivity.pb_download_bar;
	}

	public static boolean[] getGridCheck(MiniMainActivity minimainactivity) {
		return minimainactivity.check;
	}

	public static int[] getRandom(MiniMainActivity minimainactivity) {
		return minimainactivity.random;
	}

	public static long getStartTime(MiniMainActivity minimainactivity) {
		return minimainactivity.mainActivity_starttime;
	}

	public static TextView getMarketMessText(MiniMainActivity minimainactivity) {
		return minimainactivity.tv_donwMarket_mess;
	}

	public static boolean isIsflag(MiniMainActivity minimainactivity) {
		return minimainactivity.isflag;
	}

	/**
	 * Setters return the value they stored so a caller can use the assignment inline.
	 */
	public static boolean setIsflag(MiniMainActivity minimainactivity, boolean isflag) {
		minimainactivity.isflag = isflag;
		return isflag;
	}

	public static boolean isDownSuspend(MiniMainActivity minimainactivity) {
		return minimainactivity.isDownSuspend;
	}

	public static boolean setDownSuspend(MiniMainActivity minimainactivity, boolean isDownSuspend) {
		minimainactivity.isDownSuspend = isDownSuspend;
		return isDownSuspend;
	}

	public static boolean isPaused(MiniMainActivity minimainactivity) {
		return minimainactivity.isPaused;
	}

	public static boolean setisFlag_isExitDialog(
			MiniMainActivity activity,
			boolean flag_isExitDialog) {
		activity.flag_isExitDialog = flag_isExitDialog;
		return flag_isExitDialog;
	}

	public static DownManager getDownManager(MiniMainActivity activity){
		return activity.downManager;		
	}

	public static RelativeLayout getDOWNOVERLayout(MiniMainActivity activity){
		return activity.downOverParrent;		
	}

	public static DownManager setDownManager(MiniMainActivity activity, DownManager downManager){
		activity.downManager = downManager;	
		return downManager;	
	}

	/**
	 * The static forwarders below call the private methods of the same name, so listeners and
	 * tasks can trigger UI changes without holding more than the activity reference.
	 */
	public static void clearDownTasks(MiniMainActivity activity){
		activity.clearDownTask();	
	}

	public static Button getDownoverClose(MiniMainActivity activity){
		return activity.btnDownover_close;		
	}

	public static Button getDownoverDelete(MiniMainActivity activity){
		return activity.btnDownover_delete;	
	}

	/**
	 * Routes a package or download broadcast to installGame.
	 */
	public static void ReceApkinstall(MiniMainActivity activity){
		activity.installGame();
	}

	public static void goHome(MiniMainActivity mainactivity) {
		mainactivity.goHome();		
	}

	public static void showMd5FailDialog(MiniMainActivity activity) {
		activity.showMd5FailDialog();
	}

	public static void showDownOverView(MiniMainActivity activity) {
		activity.showDownOverView();
	}

	public static void sendUiMessage(MiniMainActivity activity, int code) {
		activity.sendUiMessage(code);
	}

	public static void sendUiMessageWithData(MiniMainActivity activity, int what, Bundle bundle) {
		activity.sendUiMessageWithData(what, bundle);
	}

	public static void startInstall(MiniMainActivity activity, DownloadTaskInfo info) {
		activity.startInstall(info);
	}

	public static void showLog(MiniMainActivity activity, String msg) {
		activity.showLog(msg);
	}

	public static void bindDownService(MiniMainActivity activity) {
		activity.bindDownService();
	}

	public static void deleteDownFile(MiniMainActivity activity, DownloadTaskInfo info) {
		activity.deleteDownFile(info);
	}

	public static void registerDownListeners(MiniMainActivity activity) {
		activity.registerDownListeners();
	}

	public static void showDownloadingView(MiniMainActivity activity, DownloadTaskInfo info) {
		activity.showDownloadingView(info);
	}

	public static void updateGameInfoView(MiniMainActivity activity, DownloadTaskInfo info) {
		activity.updateGameInfoView(info);
	}

	public static void initAll(MiniMainActivity activity) {
		activity.initAll();
	}

	public static void showExitDialog(MiniMainActivity activity) {
		activity.showExitDialog();
	}

	public static void startVerifyFile(MiniMainActivity activity) {
		activity.startVerifyFile();
	}

	/**
	 * Looks up the fixed top area of activity_main_and_down and fills it from acInfo. Cancel and
	 * minimize stay hidden until a download starts, and the requestInit call in initAll must run
	 * first or updateGameInfoView gets a null info.
	 */
	public void initMainView() {
		mMainparent = (RelativeLayout) findViewById(R.id.rl_main_include);
		mainTopTitle = (TextView) findViewById(R.id.btn_main_top_title);
		topInfoTV = (TextView) findViewById(R.id.tv_main_top_info);
		gameInfoText = (TextView) findViewById(R.id.tv_main_body_gameinfo);

		imageMore = (ImageView) findViewById(R.id.tv_main_gameinfo_more);
		imageMore.setImageResource(R.drawable.more_gameinfo_down);

		btnCancle = (Button) findViewById(R.id.btn_cancle_and_delete);
		btnCancle.setVisibility(View.GONE);
		minimizeButton = (Button) findViewById(R.id.btn_main_down_min);
		minimizeButton.setVisibility(View.GONE);
		btnHotGame = (Button) findViewById(R.id.btn_main_bottom_hotgame);

		updateGameInfoView(acInfo);
	}

	/**
	 * Every widget here shares this activity's onClick; that method compares the view with each
	 * field to pick the action.
	 */
	public void bindViews() {
		btnCancle.setOnClickListener(this);
		minimizeButton.setOnClickListener(this);
		btnHotGame.setOnClickListener(this);
		imageMore.setOnClickListener(this);
		gameInfoText.setOnClickListener(this);

	}

	/**
	 * Reads res/raw/game line by line as GBK text and parses each line. A line that throws is
	 * printed and skipped, so acInfo keeps the result of the last good line. The notice id must be
	 * numeric, or Integer.parseInt throws NumberFormatException from here. The same object is
	 * stored in the static acInfo and returned.
	 */
	public DownloadTaskInfo loadGameInfo(Activity activity) {
		InputStream is = activity.getResources().openRawResource(R.raw.game); // 加载配置文件信息
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(is, "GBK")); // 加载文件信息
		} catch (Exception e) {
			Log.e("debug", e.toString());
		}

		try {
			String readLine = null;
			while ((readLine = br.readLine()) != null) {
				try {
					acInfo = ConfigParser.parse(readLine); // 解析文件信息
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			br.close();
			is.close();
		} catch (IOException e) {
			Log.e("debug", e.toString());
		}

		NOTICE = Integer.parseInt(acInfo.getNoticeId());
		return acInfo;
	}

	/**
	 * 打开解压数据包页面
	 * 
	 * @param info
	 */
	public void openUnMpkActivity(DownloadTaskInfo info) {
		// Hands the unpack screen the path FileCleaner builds for the "mpk" file, the display name
		// and this package's name. The wake lock is released because downloading no longer needs
		// the screen kept on.
		Intent intent = new Intent(this, UnMpkActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("mpk_path", FileCleaner.getInstance().getFilePath(this, info, "mpk"));
		bundle.putString("mpk_name", info.getName());
		bundle.putString("packageName", getPackageName());
		intent.putExtras(bundle);
		startActivity(intent);
		releaseWakeLock();
	}

	/**
	 * 下载中的提示通知
	 */
	public void showDownNotification(String title, String total, String loaded, String speed) {
		// Builds an ongoing download notification whose tap reopens this activity through a
		// one-shot PendingIntent. Posting with the fixed NOTICE id replaces any earlier progress
		// notification rather than adding another.
		NotificationManager noManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(this);
		builder.setSmallIcon(R.drawable.icon);
		builder.setTicker(title + "正在下载中....");

		Intent intent = new Intent(this, MiniMainActivity.class);
		PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
		Notification notification = builder.setContentTitle(title + "正在下载中....").setContentText("总大小:" + total + "  已下载:" + loaded + "  速度:" + speed).setContentIntent(pi).build();

		// A stream type of -1 is left in place so the notification is not tied to a particular
		// audio stream.
		notification.audioStreamType = -1;

		// ONGOING keeps the entry from being swiped away while the download runs; AUTO_CANCEL
		// removes it when tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
		noManager.notify(NOTICE, notification);
	}

	/**
	 * 元素下载选择状态传递
	 */
	public void initAdapter() {
		// Replaces check with a fresh 200-slot array and gives the adapter that same array. The
		// length matches the one random was built from in initVariables, so the permuted indices
		// still fit.
		check = new boolean[200];
		gameAdapter = new CheckGridAdapter(this, check);
		showGrid.setAdapter(gameAdapter);
	}

	/**
	 * 发送界面更新消息
	 */
	private void sendUiMessage(int code) {
		// The code goes in arg1 while what stays 0, and the handler is reused through
		// obtainMessage to avoid a new allocation.
		Message msg = mainHandler.obtainMessage();
		msg.arg1 = code;
		mainHandler.sendMessage(msg);
	}


	/**
	 * 发自定义数据的消息
	 */
	private void sendUiMessageWithData(int what, Bundle bundle) {
		// Same as sendUiMessage but also attaches a Bundle, which the handler reads with getData.
		Message lMsg = mainHandler.obtainMessage();
		lMsg.arg1 = what;
		lMsg.setData(bundle);
		mainHandler.sendMessage(lMsg);
	}

	/**
	 * 检查主程序包
	 */
	private boolean isMainPackageLaunch() {
		// True when a package named by this package's base name (its last segment removed) is
		// installed on the device.
		return AppManager.isInstalled(this, getPackageBaseName());
	}

	/**
	 * xxx.xxx.xxx
	 */
	private String getPackageBaseName() {
		// Drops the last dot segment, so "a.b.c.d" gives "a.b.c". A name without any dot makes
		// lastIndexOf return -1, and substring then throws.
		String pack_name = getPackageName(); // 包名
		return pack_name.substring(0, pack_name.lastIndexOf(".")); // 截取
																	// xxx.xxx.xxx
	}

	/**
	 * 打开解压页面，安装包不可用时重新下载
	 */
	private void installGame() {
		// Opens the unpack screen first and then asks AppManager to install the APK at
		// FileCleaner's "apk" path. When installApk returns false, installFlag is cleared so
		// startInstall downloads the game's own bean again.
		openUnMpkActivity(acInfo);
		String mpkAbsolutePath = FileCleaner.getInstance().getFilePath(this, acInfo, "apk");
		if (!AppManager.installApk(this, mpkAbsolutePath)) {
			MiniMainActivity.installFlag = false;
			startInstall(acInfo);
		}
	}

	/**
	 * 随记填充
	 */
	private int[] fillCheckIndex() {
		// Draws indices from a shrinking list to make an unbiased permutation. Example for length
		// 3: list [0,1,2], draw 1 gives 1; list [0,2], draw 1 gives 2; list [0] gives 0; result
		// [1,2,0]. check must be allocated before this call.
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < check.length; i++) {
			list.add(i);
		}
		Random rand = new Random();
		int[] array = new int[check.length];
		for (int i = 0; i < check.length; i++) {
			array[i] = list.remove(rand.nextInt(list.size()));
		}
		return array;
	}


	/**
	 * 自定义UI和消息
	 */
	private void initUI() {   
		// The handler is bound to the main looper so messages sent from service callbacks or
		// background tasks run on the UI thread.
		flag_isExitDialog = false;
		mFlater = LayoutInflater.from(this);
		mainHandler = new DownloadProgressHandler(this, getMainLooper());
		mainActivity_starttime = StorageHelper.getInstance().currentTime();
	}

	/**
	 * 注册广播(包括wifi和浏览器安装界面启动对应包名广播)
	 */
	private void registerListener() {
		// registerListener must run after initUI because it posts to mainHandler.
		packageReceiver = new InstallEventReceiver(this);
		IntentFilter pkgFlter = new IntentFilter();
		pkgFlter.addAction("android.intent.action.PACKAGE_ADDED");
		// PACKAGE_ADDED broadcasts carry a package: data URI, so without this scheme the filter
		// would match nothing.
		pkgFlter.addDataScheme("package");
		registerReceiver(packageReceiver, pkgFlter);
		wifiReceiver = new InstallEventReceiver(this);
		IntentFilter wifiFilter = new IntentFilter();
		wifiFilter.addAction(Constants.ACTION_DOWN_START);
		wifiFilter.addAction(Constants.ACTION_DOWN_FINISH);
		wifiFilter.addAction(Constants.ACTION_DOWN_ERROR);
		wifiFilter.addAction("mmy_wifi_enable");
		registerReceiver(wifiReceiver, wifiFilter);
		// The posted runnable runs only after the current main-thread work, including the rest of
		// onCreate, has finished.
		mainHandler.post(new BroadcastInitRunnable(this));
	}

	/**
	 * 初始化所有数据
	 */
	private void initAll() {
		// 初始化数据
		initVariables();
		// 初始化UI和消息
		initUI();
		// 请求初始化
		requestInit();
		// 初始化广播
		registerListener();
		// 初始化主界面控件
		initMainView();
		// Starts in the download-button state. It needs mMainparent, which initMainView has just
		// looked up, and must come before anything that swaps the downloading view in.
		showRetryDownView();
		// 绑定主界面控件事件
		bindViews();
		// 绑定下载服务
		bindDownService();
		// 校验文件
		startVerifyFile();
	}

	/**
	 * Loads the descriptor and builds random from a 200-slot check before the preferences are
	 * opened; initAdapter later replaces check with a new array of the same size.
	 */
	private void initVariables() {
		requestInit();
		check = new boolean[200];
		random = fillCheckIndex();
		sp = getSharedPreferences("userInfor", Context.MODE_PRIVATE);

	}

	/**
	 * Runs the existence check off the UI thread; VerifyFileCallback receives the outcome together
	 * with the activity reference.
	 */
	private void startVerifyFile() {
		showLog("verifyFile");
		new VerifyFileTask(this, sp, acInfo, new VerifyFileCallback(this)).execute("");
	}

	/**
	 * The only loader of acInfo; it calls loadGameInfo with this activity's resources.
	 */
	private void requestInit() {
		loadGameInfo(this);
	}

	/**
	 * 状态进入休眠时防止CPU降频或停止
	 */
	private void acquireWakeLock() {
		// Takes a SCREEN_DIM lock so the device does not sleep mid-download. The null check means
		// repeated calls hold a single lock, and a failure such as a missing permission is only
		// logged.
		try {
			if (wakeLock == null) {
				PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
				wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getClass().getCanonicalName());
				wakeLock.acquire();
			}
		} catch (Exception e) {
			logError(e);
		}
	}

	/**
	 *解锁CPU
	 */
	private void releaseWakeLock() {
		// Releases only a lock that is actually held, then clears the field so a later
		// acquireWakeLock creates a new one.
		try {
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
				wakeLock = null;
			}
		} catch (Exception e) {
			logError(e);
		}
	}

	/**
	 * 绑定下载服务
	 */
	private void bindDownService() {
		// Starting the service before binding keeps it running after onDestroy unbinds, because a
		// started service lives until it is stopped. BIND_AUTO_CREATE creates it if it is not
		// running.
		Intent service = new Intent(this, DownService.class);
		startService(service);
		downService = new DownServiceConnection(this);
		bindService(service, downService, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 给下载管理器添加监听
	 */
	private void registerDownListeners() {
		// Needs downManager to be set already; the state and stats listeners turn manager events
		// into UI updates for this activity.
		downManager.addStateListener(new DownStateListener(this));
		downManager.addStatsListener(new DownloadStatsListener(this));
	}

	public void startMd5Verify() {
		// Hashes the downloaded file for acInfo on a background task; Md5VerifyCallback reacts to
		// the result.
		new Md5VerifyTask(this, new Md5VerifyCallback(this)).execute(acInfo);
	}

	/**
	 * Switches to the finished view and then immediately starts the unpack and install flow.
	 */
	public void showInstallLayout() {
		showDownOverView();
		installGame();
	}

	/**
	 * With installFlag set, the bean from info gets a fixed link and the id "-1" and is stored
	 * back on info; a zero-size notification is then posted before that download starts. Otherwise
	 * the game's own bean is queued unchanged.
	 */
	private void startInstall(DownloadTaskInfo info) {
		if (installFlag) {
			DownBean downBean = info.getDownBean();
			downBean.setLink("http://down.market.example/a/53");
			downBean.setId("-1");
			info.setDownBean(downBean);
			showDownNotification("游戏安装模块", ComputationalUtil.compuKOrM(0.0), "--", "--");
			downManager.download(downBean);
		} else {
			downManager.download(info.getDownBean());
		}
	}

	/**
	 * Cancels the task matching the game's bean on the download manager.
	 */
	private void clearDownTask() {
		downManager.cancel(acInfo.getDownBean());
	}

	/**
	 * 在后台线程删除下载文件
	 */
	private void deleteDownFile(DownloadTaskInfo info) {
		// File removal runs on a plain new thread so disk I/O stays off the UI thread;
		// FileDeleteTask receives only the activity.
		FileDeleteTask deleteTask = new FileDeleteTask(this);
		new Thread(deleteTask).start();
	}

	/**
	 * Reuses the exit dialog title. The two buttons hand the created dialog to their listeners so
	 * each can dismiss it before retrying or installing.
	 */
	private void showMd5FailDialog() {
		String message = "您好，MD5验证失败，请重新下载或者尝试安装";
		MyDialogContentView contentView = new MyDialogContentView(appContext);
		contentView.setTitle(getResources().getString(R.string.dialog_exit_title));
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.download_size_dialog, null);
		TextView downTip = (TextView) layout.findViewById(R.id.show_message);
		downTip.setText(message);

		contentView.addView(layout);
		Dialog dialog = DialogFactory.create(appContext, contentView);

		contentView.setButton_1("重试下载", new RetryClickListener(this, dialog));
		contentView.setButton_2("尝试安装", new InstallClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * 下载完成界面
	 */
	public void showDownOverView() {
		// The close and delete buttons come from the activity layout, while the install button
		// comes from a freshly inflated layout that replaces every child of mMainparent.
		minimizeButton.setVisibility(View.GONE);
		btnCancle.setVisibility(View.GONE);

		btnDownover_close = (Button) findViewById(R.id.btn_downover_close);
		btnDownover_close.setVisibility(View.VISIBLE);
		btnDownover_delete = (Button) findViewById(R.id.btn_downover_delete);
		btnDownover_delete.setVisibility(View.VISIBLE);

		downOverParrent = (RelativeLayout) mFlater.inflate(R.layout.include_down_over, null).findViewById(R.id.rl_main_include_downover);
		Button btnInstall = (Button) downOverParrent.findViewById(R.id.btn_downover_install);

		mMainparent.removeAllViews();
		mMainparent.addView(downOverParrent);

		btnInstall.setOnClickListener(new InstallButtonClickListener(this));
		btnDownover_close.setOnClickListener(new DownOverCloseClickListener(this));
		btnDownover_delete.setOnClickListener(new DownOverDeleteClickListener(this));
		// Must run after removeAllViews above, otherwise the hidden market panel it adds would be
		// removed again.
		showMarketView();
	}

	/**
	 * 下载商店
	 */
	private void showMarketView() {
		// Adds a full-size market download panel over the finished view but keeps it GONE; helpers
		// reach and show it through getMarketParrent and getMarketProgressBar.
		downMarket_parent = (RelativeLayout) mFlater.inflate(R.layout.down_market, null);
		pb_download_bar = (ProgressBar) downMarket_parent.findViewById(R.id.pb_download_bar);
		tv_donwMarket_mess = (TextView) downMarket_parent.findViewById(R.id.tv_mess);
		marketCancle = (Button) downMarket_parent.findViewById(R.id.btn_cancle);
		btn_downMarket_minimize = (Button) downMarket_parent.findViewById(R.id.btn_minimize);
		mMainparent.addView(downMarket_parent, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		downMarket_parent.setVisibility(View.GONE);

		marketCancle.setOnClickListener(new MarketCancelClickListener(this));
		btn_downMarket_minimize.setOnClickListener(new MarketMinimizeClickListener(this));
	}

	/**
	 * 刷新到下载界面
	 */
	public void showDownloadingLayout() {
		// Rebuilds the downloading view and rebinds its widgets each time, so the static getters
		// return the new instances after this runs.
		showLog("刷新到下载界面");
		RelativeLayout downingLayout = (RelativeLayout) mFlater.inflate(R.layout.include_down_ing, null).findViewById(R.id.rl_main_include_downing_parent);
		btnCancle.setVisibility(View.VISIBLE);
		minimizeButton.setVisibility(View.VISIBLE);
		btnDownSuspend = (Button) downingLayout.findViewById(R.id.tv_download_suspend);
		// A tag of true means a download is running; onClick and goHome read this Boolean to
		// decide between pausing and notifying.
		btnDownSuspend.setTag(true);
		btnDownSuspend.setOnClickListener(this);
		tvDownloadingText = (TextView) downingLayout.findViewById(R.id.tv_download_ing);
		tvDownloadSurplus = (TextView) downingLayout.findViewById(R.id.tv_download_surplus);
		pbDownloadSize = (ProgressBar) downingLayout.findViewById(R.id.pb_download_bar);
		showGrid = (GridView) downingLayout.findViewById(R.id.gv_download_show);
		tvDownloadSuspend = (TextView) downingLayout.findViewById(R.id.tv_download_suspend_mess);
		verifyMess = (TextView) downingLayout.findViewById(R.id.tv_verify_mess);
		retryButton = (Button) downingLayout.findViewById(R.id.btn_retry_down);
		tvRetryMess = (TextView) downingLayout.findViewById(R.id.tv_retry_down_mess);
		retryButton.setOnClickListener(this);
		mMainparent.removeAllViews();
		mMainparent.addView(downingLayout);
		// The adapter must be set after showGrid is bound above; the wake lock stays held until
		// openUnMpkActivity or onDestroy releases it.
		initAdapter();
		acquireWakeLock();
	}

	/**
	 * 继续下载按钮
	 */
	private void showDownloadingView(DownloadTaskInfo info) {
		// Resumes the task by id and shows the running state. The retry button also lands here,
		// and showDownloadingLayout must have run first or the widget fields are null.
		downManager.resume(info.getTaskId());
		btnDownSuspend.setText("暂停");
		btnDownSuspend.setTag(true); // 设置继续下载
		tvDownloadingText.setVisibility(View.VISIBLE); // 显示正在下载文字
		tvDownloadSurplus.setVisibility(View.VISIBLE); // 显示下载剩余时间
		pbDownloadSize.setVisibility(View.VISIBLE); // 显示下载数据包进度条
		btnDownSuspend.setVisibility(View.VISIBLE); // 显示暂停按钮
		verifyMess.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		tvRetryMess.setVisibility(View.GONE);
		tvDownloadSuspend.setVisibility(View.GONE);
	}

	/**
	 * 下载暂停
	 */
	private void showSuspendView(DownloadTaskInfo info) {
		// Pauses the task by id and flips the tag to false so the next click resumes; the progress
		// bar is left visible.
		downManager.pause(info.getTaskId());
		btnDownSuspend.setText("继续");

		btnDownSuspend.setTag(false); // 设置继续下载
		btnDownSuspend.setVisibility(View.VISIBLE);
		tvDownloadSuspend.setVisibility(View.VISIBLE);

		tvDownloadingText.setVisibility(View.GONE);
		tvDownloadSurplus.setVisibility(View.GONE);
	}

	/**
	 * Sets the title from the name and builds an HTML size line that Html.fromHtml renders with
	 * font colours. Style 0 shows only the total with a built-in data note; style 1 and every
	 * other style show the total plus the APK and data sizes.
	 */
	private void updateGameInfoView(DownloadTaskInfo info) {
		showLog("updateGBView");
		mainTopTitle.setText(info.getName() + "  安装向导");
		String sizeInfo = "";
		switch (info.getStyle()) {
		case 0:
			sizeInfo = "<font color='#adb7c3'>总大小:</font><font color='#6e757e'>" + ComputationalUtil.compuKOrM(info.getTotalSize()) + "</font><font color='#adb7c3'>（数据包已内置）</font>";
			break;
		case 1:
			sizeInfo = "<font color='#adb7c3'>总大小:</font><font color='#6e757e'>" + ComputationalUtil.compuKOrM(info.getTotalSize()) + "</font>" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "<font color='#adb7c3'>(主程序:</font>"
					+ "<font color='#6e757e'>" + ComputationalUtil.compuKOrM(info.getApkSize()) + "</font>&nbsp;&nbsp;<font color='#adb7c3'>数据包:</font><font color='#6e757e'>" + ComputationalUtil.compuKOrM(info.getDataSize()) + "</font><font color='#adb7c3'>)</font>";
			break;
		default:
			sizeInfo = "<font color='#adb7c3'>总大小:</font><font color='#6e757e'>" + ComputationalUtil.compuKOrM(info.getTotalSize()) + "</font>" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "<font color='#adb7c3'>(主程序:</font>"
			+ "<font color='#6e757e'>" + ComputationalUtil.compuKOrM(info.getApkSize()) + "</font>&nbsp;&nbsp;<font color='#adb7c3'>数据包:</font><font color='#6e757e'>" + ComputationalUtil.compuKOrM(info.getDataSize()) + "</font><font color='#adb7c3'>)</font>";
			break;
		}
		topInfoTV.setText(Html.fromHtml(sizeInfo));
		// The description starts collapsed to 6 ellipsized lines, and the "small" tag tells
		// onClick and onTouch that it can be expanded.
		gameInfoText.setEllipsize(TextUtils.TruncateAt.END);
		gameInfoText.setLines(6);
		gameInfoText.setText(Html.fromHtml(info.getDescription()));
		gameInfoText.setTag("small");

	}

	/*************************************** 一系列弹出对话框 *******************************************/

	public void showRetryDownView() {
		// Back in the download-button state, the next MD5 check counts as the first again.
		flag_isFirstMd5 = true;
		showLog("mainView isFirstVerifyMd5 = true");
		RelativeLayout downButtonLayout = (RelativeLayout) mFlater.inflate(R.layout.include_btn_down, null);
		Button ib_main_down = (Button) downButtonLayout.findViewById(R.id.ib_main_down);
		ib_main_down.setText("立即下载");
		ib_main_down.setOnClickListener(new DownloadButtonClickListener(this));
		animateArrows(downButtonLayout);
		mMainparent.removeAllViews();
		mMainparent.addView(downButtonLayout);
	}

	/**
	 * 提示网络再确认框
	 */
	public void showNoWorkNetDialog() {
		// Shared dialog pattern: a MyDialogContentView holds the inflated message layout,
		// DialogFactory wraps it, and each button listener gets the dialog so it can dismiss it.
		String dialogMessage = getResources().getString(R.string.dialog_no_worknet_mess);

		MyDialogContentView contentView = new MyDialogContentView(this);
		contentView.setTitle(getResources().getString(R.string.dialog_net_title));
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.download_size_dialog, null);
		TextView downTip = (TextView) layout.findViewById(R.id.show_message);
		downTip.setText(dialogMessage);
		contentView.addView(layout);
		Dialog dialog = DialogFactory.create(this, contentView);

		contentView.setButton_1(getResources().getString(R.string.btn_yes1), new NoNetYesClickListener(this, dialog));

		contentView.setButton_2(getResources().getString(R.string.btn_no1), new NoNetNoClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * 剩余空间不足的提示框
	 */
	public void showNoSpaceDialog() {
		// The size from compuKOrM is followed by a literal "M" in the message text.
		String dialogMessage = "下载此游戏数据包需要" + ComputationalUtil.compuKOrM(acInfo.getTotalSize()) + "M剩余空间，您空间不足，建议您先清理手机上的视频文件或其他多余的数据包,推荐您使用示例市场管理安装文件包。";
		MyDialogContentView contentView = new MyDialogContentView(this);
		contentView.setTitle("空间不足");
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.download_size_dialog, null);
		TextView downTip = (TextView) layout.findViewById(R.id.show_message);
		downTip.setText(dialogMessage);
		contentView.addView(layout);
		Dialog dialog = DialogFactory.create(this, contentView);
		contentView.setButton_1(R.string.dialog_btn_5, new NoSpaceConfirmClickListener(this, dialog));
		contentView.setButton_2("算了", new NoSpaceCancelClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * 关于提示框
	 */
	public void showAboutDialog() {

		// Any failure while reading the version, channel or source is logged, and the dialog is
		// still shown but without the long-click handler.
		String dialogMessage = getResources().getString(R.string.main_menu_about);

		MyDialogContentView contentView = new MyDialogContentView(this);
		contentView.setTitle("关于");
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.download_size_dialog, null);
		TextView downTip = (TextView) layout.findViewById(R.id.show_message);
		downTip.setText(dialogMessage);
		contentView.addView(layout);
		Dialog dialog = DialogFactory.create(this, contentView);
		contentView.setButton_1("确定", new AboutConfirmClickListener(this, dialog));
		String packageName = getPackageName();
		try {
			final String version = getPackageManager().getPackageInfo(packageName, 0).versionName;
			final int versionCode = getPackageManager().getPackageInfo(packageName, 0).versionCode;
			final String channel = MetaDataReader.read(this, MetaDataReader.KEY_CHANNEL);
			final String source = MetaDataReader.read(this, MetaDataReader.KEY_SOURCE);
			// A long press on the message hands the version name, version code, channel and source
			// from metadata to AboutLongClickListener.
			downTip.setOnLongClickListener(new AboutLongClickListener(this, version, versionCode, channel, source));
		} catch (Exception e) {
			logError(e);
		}
		dialog.show();
	}

	/**
	 * 更多游戏信息框
	 */
	public void showBigGameInfo() {
		// Drops ellipsizing and raises the line cap to 1000 so the full description shows; the
		// "big" tag makes the next click collapse it.
		gameInfoText.setEllipsize(null);
		gameInfoText.setMaxLines(1000);
		imageMore.setImageResource(R.drawable.more_gameinfo_up);
		gameInfoText.setTag("big");

	}

	/**
	 * 简短游戏信息框
	 */
	public void showSmallGameInfo() {
		// Restores the collapsed 6-line state that updateGameInfoView sets up first.
		gameInfoText.setEllipsize(TextUtils.TruncateAt.END);
		gameInfoText.setLines(6);
		imageMore.setImageResource(R.drawable.more_gameinfo_down);
		gameInfoText.setTag("small");
	}

	/**
	 * 删除对话框(关闭游戏)
	 */
	public void showDeleteDialog(DownloadTaskInfo info) {
		// The string resource contains the token "xxx", which is replaced with the formatted total
		// size of the given task.
		String message = getResources().getString(R.string.dialog_delete_mess);

		MyDialogContentView contentView = new MyDialogContentView(this);
		contentView.setTitle(getResources().getString(R.string.dialog_delete_title));
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.download_size_dialog, null);
		TextView downTip = (TextView) layout.findViewById(R.id.show_message);
		downTip.setText(message.replace("xxx", ComputationalUtil.compuKOrM(info.getTotalSize())));
		contentView.addView(layout);
		Dialog dialog = DialogFactory.create(this, contentView);
		contentView.setButton_1(getResources().getString(R.string.btn_yes1), new DeleteFileClickListener(this, dialog, info));
		contentView.setButton_2(getResources().getString(R.string.btn_no1), new DismissClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * The right arrow is made by rotating the left arrow bitmap 180 degrees, so only one image is
	 * needed. Both animation sets share one listener, which gets both views and both sets and so
	 * can restart them.
	 */
	private void animateArrows(View downButtonLayout) {
		ImageView leftLight = (ImageView) downButtonLayout.findViewById(R.id.iv_bg_left_light);
		ImageView rightLight = (ImageView) downButtonLayout.findViewById(R.id.iv_bg_right_light);
		ImageView rightArrow = (ImageView) downButtonLayout.findViewById(R.id.iv_btn_right);
		AnimationSet animationSetLeft = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.left);
		AnimationSet animationSetRightAlpha = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.right);
		rightArrow.setImageBitmap(BitmapUtil.rotate(BitmapFactory.decodeResource(getResources(), R.drawable.left_gray_arrow), 180));
		ArrowAnimationListener downMainAlphaAnimListener = new ArrowAnimationListener(this, leftLight, rightLight, animationSetLeft, animationSetRightAlpha);
		animationSetLeft.setAnimationListener(downMainAlphaAnimListener);
		animationSetRightAlpha.setAnimationListener(downMainAlphaAnimListener);
		leftLight.startAnimation(animationSetLeft);
		rightLight.startAnimation(animationSetRightAlpha);
	}

	/**
	 * Sends the user to the launcher instead of finishing. A download notification is posted only
	 * while the suspend button exists and its tag says a download is running, which is never the
	 * case when the finished view was shown without a downloading view.
	 */
	private void goHome() {
		Intent home = new Intent(Intent.ACTION_MAIN); // 回到桌面
		home.addCategory(Intent.CATEGORY_HOME);
		startActivity(home);
		if (acInfo != null) {
			if (btnDownSuspend != null && (Boolean) btnDownSuspend.getTag()) { // 如果正在下载（从下载完成界面启动时没有下载界面）
				showDownNotification(acInfo.getName(), ComputationalUtil.compuKOrM(acInfo.getTotalSize()), "-", "-"); // 显示下载通知
			}
		}
	}

	/**
	 * The beta setup sends events immediately and keeps them in a separate preferences file; the
	 * release setup batches them until launch and catches uncaught exceptions. onCreate always
	 * passes true.
	 */
	private void initStatService(boolean isBeta) {
		if (isBeta) {
			StatConfig.setDebugEnable(true);
			StatConfig.setMTAPreferencesFileName("test");
			StatConfig.setStatSendStrategy(StatReportStrategy.INSTANT);
		} else {
			StatConfig.setDebugEnable(false);
			StatConfig.setAutoExceptionCaught(true);
			StatConfig.setStatSendStrategy(StatReportStrategy.APP_LAUNCH);
		}
	}

	/**
	 * A failure to start the statistics service is only printed, and the custom onCreate event is
	 * still tracked afterwards.
	 */
	private void initStatisticsService() {
		try {
			StatService.startStatService(this, "YOUR_MTA_APP_KEY", "2.0.4");
		} catch (MtaSDkException e) {
			e.printStackTrace();
		}
		StatService.trackCustomEvent(this, "onCreate", "");
	}

	/**
	 * Turns on SDK logging and uncaught-exception reporting for the TalkingData agent.
	 */
	private void initTalkingData() {
		TCAgent.LOG_ON = true;
		TCAgent.init(this);
		TCAgent.setReportUncaughtExceptions(true);
	}

	private void openBrowser(String fileName, String downInfo) {
		openBrowserWithBottom(fileName, downInfo, false);
	}

	/**
	 * The in-app browser gets the title, URL and bottom-bar flag as intent extras.
	 */
	private void openBrowserWithBottom(String fileName, String downInfo, boolean isShowBottom) {
		Intent intent = new Intent(this, MiniBrowserActivity.class);
		intent.putExtra("title", fileName);
		intent.putExtra("url", downInfo);
		intent.putExtra("isShowBottom", isShowBottom);
		startActivity(intent);
	}

	/**
	 * flag_isExitDialog picks the three-button dialog (yes, no and cancel listeners) or the plain
	 * two-button confirm/dismiss dialog.
	 */
	private void showExitDialog() {
		if (flag_isExitDialog) {
			final String message = getResources().getString(R.string.dialog_exit_mess);

			MyDialogContentView contentView = new MyDialogContentView(this);
			contentView.setTitle(getResources().getString(R.string.dialog_exit_title));
			LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.download_size_dialog, null);
			TextView downTip = (TextView) layout.findViewById(R.id.show_message);
			downTip.setText(message);
			contentView.addView(layout);
			Dialog dialog = DialogFactory.create(this, contentView);

			contentView.setButton_1(getResources().getString(R.string.btn_yes2), new ExitYesClickListener(this, dialog));
			contentView.setButton_2(getResources().getString(R.string.btn_no3), new ExitNoClickListener(this, dialog));
			contentView.setButton_3(getResources().getString(R.string.btn_no1), new ExitCancelClickListener(this, dialog));
			dialog.show();
		} else {
			String message = getResources().getString(R.string.dialog_exit_mess2);

			MyDialogContentView contentView = new MyDialogContentView(this);
			contentView.setTitle(getResources().getString(R.string.dialog_exit_title));
			LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.download_size_dialog, null);
			TextView downTip = (TextView) layout.findViewById(R.id.show_message);
			downTip.setText(message);
			contentView.addView(layout);
			Dialog dialog = DialogFactory.create(this, contentView);

			contentView.setButton_1(getResources().getString(R.string.btn_yes2), new ExitConfirmClickListener(this, dialog));
			contentView.setButton_2(getResources().getString(R.string.btn_no1), new ExitDismissClickListener(this, dialog));

			dialog.show();
		}
	}

	/**
	 * Same dialog pattern as the others, with yes/no listeners for the network prompt.
	 */
	public void showNetDialog() {
		String dialogMessage = getResources().getString(R.string.dialog_net_mess);

		MyDialogContentView contentView = new MyDialogContentView(this);
		contentView.setTitle(getResources().getString(R.string.dialog_net_title));
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.download_size_dialog, null);
		TextView downTip = (TextView) layout.findViewById(R.id.show_message);
		downTip.setText(dialogMessage);
		contentView.addView(layout);
		Dialog dialog = DialogFactory.create(this, contentView);

		contentView.setButton_1(getResources().getString(R.string.btn_yes1), new NetYesClickListener(this, dialog));
		contentView.setButton_2(getResources().getString(R.string.btn_no1), new NetNoClickListener(this, dialog));

		dialog.show();
	}

	private void showLog(String msg) {
		Logger.log(msg);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The options menu is inflated from a resource under R.layout, and its ids are handled in
		// onOptionsItemSelected.
		getMenuInflater().inflate(R.layout.activity_main_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only about and exit are handled; other ids fall through to the superclass.
		switch (item.getItemId()) {
		case R.id.main_menu_about:
			showAboutDialog();
			break;
		case R.id.main_menu_exit:
			showExitDialog();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit dialog. super.onKeyDown is never called, and false is returned for
		// every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		// The description text and the "more" image toggle on the tag set by the show methods, so
		// the tag must always be "small" or "big".
		if (imageMore == view || gameInfoText == view) {
			if (gameInfoText.getTag().equals("small")) { // 展开
				showBigGameInfo();
			} else if (gameInfoText.getTag().equals("big")) { // 合并起来
				showSmallGameInfo();
			}
		} else if (btnCancle == view) {
			showCancelDeleteDialog();
		} else if (minimizeButton == view) {
			goHome();
		} else if (btnDownSuspend == view) {
			// A tag of true (running) pauses the download and false resumes it; the view methods
			// flip the tag themselves.
			if ((Boolean) btnDownSuspend.getTag()) {
				this.isDownSuspend = false;
				showSuspendView(acInfo);
			} else {
				this.isDownSuspend = true;
				showDownloadingView(acInfo);
			}
		} else if (btnHotGame == view) {
			// Opens the featured games page in the in-app browser without a bottom bar.
			openBrowser("精选大型游戏", "http://m.market.example/mpk/?f=miniapk ");
		} else if (retryButton == view) {
          showDownloadingView(acInfo);
		}

	}

	private void showCancelDeleteDialog() {
		// Confirm and dismiss listeners receive the dialog so they can close it before acting.
		String dialogMessage = getResources().getString(R.string.dialog_cancle_and_delete_mess);

		MyDialogContentView contentView = new MyDialogContentView(this);
		contentView.setTitle(getResources().getString(R.string.dialog_cancle_and_delete_title));
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.download_size_dialog, null);
		TextView downTip = (TextView) layout.findViewById(R.id.show_message);
		downTip.setText(dialogMessage);
		contentView.addView(layout);
		Dialog dialog = DialogFactory.create(this, contentView);

		contentView.setButton_1(getResources().getString(R.string.dialog_cancle_and_delete_btn1), new CancelDeleteConfirmClickListener(this, dialog));
		contentView.setButton_2(getResources().getString(R.string.btn_no1), new CancelDeleteDismissClickListener(this, dialog));
		dialog.show();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Touching the info area only expands the description; returning false lets the event
		// continue to other handlers.
		if (view == gameInfoLayout) {
			if (gameInfoText.getTag().equals("small")) { // 展开
				showBigGameInfo();
			} else if (gameInfoText.getTag().equals("big")) {
			}
		}
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_and_down);
		// appContext and the touch listener are set before initAll so that dialogs and touches
		// during setup have them.
		appContext = this;
		gameInfoLayout = (RelativeLayout) findViewById(R.id.rl_main_gameinfo);
		gameInfoLayout.setOnTouchListener(this);
		
		initAll();
		initTalkingData();
		initStatService(true);
		initStatisticsService();
		// When the base package is already installed, the featured page opens at once with its
		// bottom bar.
		if (isMainPackageLaunch()) {
			openBrowserWithBottom("精选大型游戏", "http://m.market.example/mpk/?f=miniapk ", true);
		}
	}

	@Override
	protected void onRestart() {
		isPaused = false;
		// RestartRunnable runs 2000 ms after the restart instead of right away.
		mainHandler.postDelayed(new RestartRunnable(this), 2000);
		super.onRestart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Repeats the installed-package check from onCreate because a new intent can reach the
		// running activity.
		if (isMainPackageLaunch()) {
			openBrowserWithBottom("精选大型游戏", "http://m.market.example/mpk/?f=miniapk ", true);
		}
		super.onNewIntent(intent);
	}

	@Override
	public void finish() {
		// All downloads are stopped only when a game descriptor was loaded. The delayed
		// FinishRunnable still runs because mainHandler lives on the main looper.
		if (acInfo != null) {
			downManager.stopAll();
		}

		isPaused = false;
		mainHandler.postDelayed(new FinishRunnable(this), 2000);
		super.finish();
	}

	@Override
	protected void onStop() {
		// Marks the activity as not visible before the superclass and the statistics SDK handle
		// the stop.
		isPaused = true;
		super.onStop();
		StatService.onStop(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each analytics SDK gets its pause call after the superclass, matching the onResume calls
		// below.
		MobclickAgent.onPause(this);
		StatService.onPause(this);
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Releases the lock, the service binding and both receivers, and nulls each field so the
		// same item is never released twice.
		releaseWakeLock();
		if (downService != null) {
			unbindService(downService);
			downService = null;
		}
		if (packageReceiver != null) {
			unregisterReceiver(packageReceiver);
			packageReceiver = null;
		}
		if (wifiReceiver != null) {
			unregisterReceiver(wifiReceiver);
			wifiReceiver = null;
		}
		try {
			// A failure in ResourceManager release is logged so super.onDestroy still runs.
			ResourceManager.getInstance(this).release();
		} catch (Exception e) {
			logError(e);
		}
		super.onDestroy();
	}

}
