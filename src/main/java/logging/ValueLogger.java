package logging;

import tv.belsario.utils.Logger;

/** Log helper: a message and a value, debug. */
public class ValueLogger {

    /**
     * Debug level. Example: log("count=", 3, tag) logs "count=3"; a null value logs "count=null".
     */
    public static void log(String message, Object value, String tag) {
        Logger.d(tag, message + value);
    }
}
