package ErrorMessages;

/** Prints a struct field's value followed by the separator and the next field's label. */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static void append(StringBuffer sb, Object value, String separator, String nextLabel) {
        // A null value prints as "null", since StringBuffer.append(Object) uses String.valueOf.
        sb.append(value).append(separator).append(nextLabel);
    }

    public static void appendAll(StringBuffer sb, Object value, String separator, String nextLabel) {
        sb.append(value).append(separator).append(nextLabel);
    }

    public static void appendField(StringBuffer sb, Object value, String separator, String nextLabel) {
        sb.append(value).append(separator).append(nextLabel);
    }

    public static void appendIntField(StringBuffer sb, Object value, String separator, String nextLabel) {
        sb.append(value).append(separator).append(nextLabel);
    }

    /** Puts a field id between a prefix and a suffix, as in a message about a missing field. */
    public static String concat(int value, String prefix, String suffix) {
        // Example: prefix "field ", value 3 and suffix " missing" give "field 3 missing".
        return prefix + value + suffix;
    }

    /** Puts a field id between a prefix and a suffix, as in a message about a missing field. */
    public static String format(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
