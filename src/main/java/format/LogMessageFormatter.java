package format;

/** String helper: two parts with a separator between them. */
public class LogMessageFormatter {

    /**
     * A null part becomes the text "null", as Java concatenation does.
     */
    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }
}
