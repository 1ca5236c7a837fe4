// Stand-in for the Amazon WhisperLink SDK's logger (served by no registry): writes to android.util.Log.
package com.amazon.whisperlink.util;

public final class Log {
    private Log() {
    }

    public static void debug(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        android.util.Log.i(tag, message);
    }

    public static void error(String tag, String message, Throwable e) {
        android.util.Log.e(tag, message, e);
    }
}
