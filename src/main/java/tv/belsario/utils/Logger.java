/*
 * Gates every SDK log call on one process-wide minimum level and sends what passes to logcat at
 * the matching Android priority. The short methods each call log with their own level, and log
 * drops calls below the current level and appends a throwable's stack trace. The level is
 * volatile, so a change made on one thread is seen by logging on the others.
 */
package tv.belsario.utils;

import android.util.Log;

/**
 * The SDK's log: writes to logcat through {@link Log}, filtered by one global level.
 */
public class Logger {

    /** Log levels, from silent to everything. */
    public enum TYPE {
        /**
         * NONE gets Integer.MAX_VALUE so that, as the global level, it sits above every real
         * priority and lets nothing through.
         */
        NONE(Integer.MAX_VALUE), ERROR(Log.ERROR), WARNING(Log.WARN), INFO(Log.INFO), DEBUG(Log.DEBUG), VERBOSE(Log.VERBOSE);

        final int priority;

        TYPE(int priority) {
            this.priority = priority;
        }
    }

    private static volatile TYPE sLogLevel = TYPE.INFO;

    public static void setLogLevel(TYPE level) {
        // Null is treated as NONE, which turns logging off rather than leaving the level unset.
        sLogLevel = level == null ? TYPE.NONE : level;
    }

    public static TYPE getLogLevel() {
        return sLogLevel;
    }

    private static boolean enabled(TYPE type) {
        // A message passes when its priority is at least the level's: with the default INFO (4),
        // DEBUG (3) is dropped and WARNING (5) is written; NONE as a message type never passes.
        return type != TYPE.NONE && type.priority >= sLogLevel.priority;
    }

    public static void log(String tag, String msg, TYPE type) {
        log(tag, msg, type, null);
    }

    public static void log(String tag, String msg, TYPE type, Throwable tr) {
        if (type == null || !enabled(type)) {
            return;
        }
        // A null message is written as the text "null" rather than skipped.
        String message = msg == null ? "null" : msg;
        if (tr != null) {
            message = message + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(type.priority, tag, message);
    }

    public static void v(String tag, String msg) {
        log(tag, msg, TYPE.VERBOSE, null);
    }

    public static void v(String tag, String msg, Throwable tr) {
        log(tag, msg, TYPE.VERBOSE, tr);
    }

    public static void d(String tag, String msg) {
        log(tag, msg, TYPE.DEBUG, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        log(tag, msg, TYPE.DEBUG, tr);
    }

    public static void i(String tag, String msg) {
        log(tag, msg, TYPE.INFO, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        log(tag, msg, TYPE.INFO, tr);
    }

    public static void w(String tag, String msg) {
        log(tag, msg, TYPE.WARNING, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        log(tag, msg, TYPE.WARNING, tr);
    }

    public static void e(String tag, String msg) {
        log(tag, msg, TYPE.ERROR, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(tag, msg, TYPE.ERROR, tr);
    }

    /** Logs the caller's stack trace for a state that should never happen. */
    public static void wtf() {
        log("Belsario", "What a Terrible Failure", TYPE.ERROR, new Throwable());
    }
}
