/*
 * Joins its messages with single spaces into one debug log line under the tag callevex.
 */
package com.callevex.video.common;

import android.util.Log;

public class LogUtils {
    public static void log(String... messages) {
        Log.d("callevex", String.join(" ", messages));
    }
}
