/*
 * Each helper concatenates message and value, so a null value prints as "null", then sends the
 * line under tag to Logger's d, i or v.
 */
package logging;

import tv.belsario.utils.Logger;

/** Log helpers: a message and a value. */
public class ResponseLogger {

    public static void log(String message, Object value, String tag) {
        Logger.d(tag, message + value);
    }

    public static void logWithValue(String message, Object value, String tag) {
        Logger.i(tag, message + value);
    }

    public static void logConcat(String message, Object value, String tag) {
        Logger.v(tag, message + value);
    }
}
