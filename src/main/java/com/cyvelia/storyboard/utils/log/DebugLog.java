/*
 * Sends the app's messages to Android's log: debug level for log and debug, info level for info.
 */
package com.cyvelia.storyboard.utils.log;

import android.util.Log;

/**
 * The app's log calls, by level.
 */
public class DebugLog {

    public static void log(String tag, String message) {
        // A null message is logged as the text null.
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
