package H0;

import tv.belsario.utils.Logger;

/** Log helper: appends the value to the builder and logs the result (debug). */
public class DebugLog {

    public static void appendAndLog(StringBuilder sb, String value, String tag) {
        // The value stays in sb after logging, so a reused builder keeps growing.
        Logger.d(tag, sb.append(value).toString());
    }
}
