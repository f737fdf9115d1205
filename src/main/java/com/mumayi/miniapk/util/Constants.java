/*
 * Holds the broadcast action strings. Nine public names map onto only three distinct values, so
 * each group of three names is interchangeable, and a receiver filtering on any one name also gets
 * broadcasts sent under the other two.
 */
package com.mumayi.miniapk.util;

/** 广播 action：三个广播，各有三个名字 */
public class Constants {
    public static final String ACTION_DOWN_ERROR = "com.mumayi.miniapk.action.DOWN_ERROR";
    public static final String ACTION_UNZIP_STATE = ACTION_DOWN_ERROR;
    public static final String ACTION_INSTALL_RESULT = ACTION_DOWN_ERROR;
    public static final String ACTION_DOWN_START = "com.mumayi.miniapk.action.DOWN_START";
    public static final String ACTION_DOWNLOAD_MARKET = ACTION_DOWN_START;
    public static final String ACTION_MODULE_DOWNLOAD = ACTION_DOWN_START;
    public static final String ACTION_DOWN_FINISH = "com.mumayi.miniapk.action.DOWN_FINISH";
    public static final String ACTION_INSTALL_FINISH = ACTION_DOWN_FINISH;
    public static final String ACTION_DELAY_REFRESH = ACTION_DOWN_FINISH;
}
