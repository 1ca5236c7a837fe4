package logging;

import tv.belsario.utils.Logger;

/** Log helpers: append the value to the builder and log the result. */
public class LogHelper {

    /**
     * The builder keeps the appended value, so reusing sb makes each later message longer.
     */
    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        Logger.d(tag, sb.append(value).toString());
    }

    /**
     * Same as appendAndLog, but logs at verbose level instead of debug.
     */
    public static void logAppended(StringBuilder sb, Object value, String tag) {
        Logger.v(tag, sb.append(value).toString());
    }
}
