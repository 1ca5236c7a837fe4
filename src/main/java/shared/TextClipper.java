package shared;

/** String helper for fixed-width log lines. */
public class TextClipper {

    /** s from start to at most maxLength characters; "" for null. */
    public static String clip(int maxLength, int start, String s) {
        // A start at or past the end gives "" instead of an exception.
        if (s == null || start >= s.length()) {
            return "";
        }
        // Example: clip(3, 1, "abcdef") is "bcd"; with start 4 it is "ef".
        return s.substring(start, start + Math.min(s.length() - start, maxLength));
    }
}
