/*
 * Thin wrappers over Log.d and Log.e; String.valueOf turns a null message into "null".
 */
package com.raltetix.news.hezerb.util;

import android.util.Log;

public class LogUtil {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
