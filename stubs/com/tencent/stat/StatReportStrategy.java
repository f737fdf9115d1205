// Stand-in for the Tencent MTA analytics report strategy.
package com.tencent.stat;

/**
 * MTA's real enum has more strategies than these two, such as BATCH and PERIOD.
 */
public enum StatReportStrategy { INSTANT, APP_LAUNCH }
