package tv.belsario.utils;

import java.util.Locale;

/**
 * String helpers for logs and time display.
 */
public class StringUtils {

    /** At most the first maxLength characters of s; "" for null. */
    public static String subString(String s, int maxLength) {
        if (s == null) {
            return "";
        }
        // For a non-null s, maxLength must be 0 or more. A negative value reaches substring and
        // throws.
        return s.length() <= maxLength ? s : s.substring(0, maxLength);
    }

    /** Seconds as m:ss, or h:mm:ss from one hour on. */
    public static String getDisplayTimeText(int seconds) {
        // Negative input is shown as 0:00.
        int s = Math.max(seconds, 0);
        int hours = s / 3600;
        int minutes = (s % 3600) / 60;
        int secs = s % 60;
        if (hours > 0) {
            // For example, 3725 gives 1:02:05 and 65 gives 1:05. Locale.US keeps ASCII digits
            // whatever the device locale is.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }
}
