// Small working replacement for the maker's library com.ly.common.utils: debug log.
package com.ly.common.utils;

import android.util.Log;

public class LogUtils {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
