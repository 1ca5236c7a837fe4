package android.support.v4.media;

/** String helper: the three parts joined in order. */
public class MessageFormatter {

    public static String concat(String prefix, String value, String suffix) {
        // A null part prints as "null" instead of being left out.
        return prefix + value + suffix;
    }
}
