package cn.uc.gamesdk.log;

import android.util.Log;

/**
 * Logs through android.util.Log, naming the method that logged.
 */
public class Logger {

    public static void warn(String tag, String method, String msg, Throwable e) {
        Log.w(tag, method + ": " + msg, e);
    }

    public static void error(String tag, String method, String msg, Throwable e) {
        Log.e(tag, method + ": " + msg, e);
    }
}
