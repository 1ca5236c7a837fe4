package app.analytics.bridge;

/** String helpers for the casting SDK's log lines and device tables. */
public final class SettingsFailureListener {
    private SettingsFailureListener() {
    }

    /** Cuts s to the characters from start up to maxLen, for a fixed-width column; null stays null. */
    public static String truncateString(int maxLen, int start, String s) {
        if (s == null) {
            return null;
        }
        return s.substring(start, Math.min(s.length(), maxLen));
    }

    /** Joins the parts as string concatenation does, a null part printing as "null". */
    public static String concatStrings(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
