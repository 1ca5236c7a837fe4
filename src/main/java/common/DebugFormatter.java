package common;

/** Log helper: the builder's text, then the value, then the suffix. */
public class DebugFormatter {

    /**
     * Changes the caller's builder; a null value or suffix prints as "null".
     */
    public static String format(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
