package support;

/** Prints a struct field's value followed by the separator and the next field's label. */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    /**
     * Nothing is written before value. A null value prints as "null".
     */
    public static void append(StringBuffer sb, Object value, String separator, String nextLabel) {
        sb.append(value).append(separator).append(nextLabel);
    }

    /**
     * Same output as append; kept as a separate entry point.
     */
    public static void appendField(StringBuffer sb, Object value, String separator, String nextLabel) {
        sb.append(value).append(separator).append(nextLabel);
    }

    /**
     * Takes Object, so an int arrives boxed and prints in decimal, the same as append.
     */
    public static void appendIntField(StringBuffer sb, Object value, String separator, String nextLabel) {
        sb.append(value).append(separator).append(nextLabel);
    }
}
