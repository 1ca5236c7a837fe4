package logging;

import tv.belsario.utils.Logger;

/** Log helper: appends the value to the builder and logs the result (debug). */
public class DebugLog {

    /**
     * The builder is changed in place, so after this call sb still ends with value; a null value
     * is written as "null".
     */
    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        Logger.d(tag, sb.append(value).toString());
    }
}
