/*
 * Gives activities shared logging and a short toast: debug and error entries are tagged with the
 * concrete subclass's simple name, not with BaseActivity.
 */
package com.solsatra.android.ANMP.GloftM3HM.installhelper;

import android.app.Activity;
import android.widget.Toast;

import unnamed.Logger;

/**
 * 界面公用的日志和提示
 */
public class BaseActivity extends Activity {

	public void log(String s) {
		Logger.debug(getClass().getSimpleName(), s);
	}

	public void logError(Throwable e) {
		Logger.error(getClass().getSimpleName(), e);
	}

	public void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
