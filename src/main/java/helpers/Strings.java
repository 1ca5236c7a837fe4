/*
 * Joins the string form of each part in order; no parts give an empty string.
 */
package helpers;

/** String helper for log lines. */
public class Strings {

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // A null part adds the text null.
            sb.append(part);
        }
        return sb.toString();
    }
}
