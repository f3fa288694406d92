/*
 * Thin wrapper that writes an error line to the Android log.
 */
package com.ixderia.sgsdkproject.sgtool;

import android.util.Log;

public class SGLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
