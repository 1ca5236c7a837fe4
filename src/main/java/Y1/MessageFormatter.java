package Y1;

/** Prints a struct field's value followed by the separator and the next field's label. */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static void append(StringBuffer sb, Object value, String separator, String nextLabel) {
        // Example: value "a", separator ", " and label "b:" append "a, b:".
        sb.append(value).append(separator).append(nextLabel);
    }

    public static void appendInt(StringBuffer sb, Object value, String separator, String nextLabel) {
        sb.append(value).append(separator).append(nextLabel);
    }
}
