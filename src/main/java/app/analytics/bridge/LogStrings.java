package app.analytics.bridge;

/** String helpers for fixed-width log lines. */
public class LogStrings {

    /** s from start to at most maxLength characters; "" for null. */
    public static String truncateString(int maxLength, int start, String s) {
        if (s == null || start >= s.length()) {
            return "";
        }
        // Example: for "abcdef" from start 2, maxLength 3 gives "cde" and maxLength 10 gives
        // "cdef".
        return s.substring(start, start + Math.min(s.length() - start, maxLength));
    }

    public static String concatStrings(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // Null parts append as "null".
            sb.append(part);
        }
        return sb.toString();
    }
}
