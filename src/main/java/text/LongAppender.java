package text;

/** Prints a struct field's value followed by the separator and the next field's label. */
public final class LongAppender {
    private LongAppender() {
    }

    /**
     * Takes a primitive long, so no boxing. Example: 42, ", ", "b:" appends "42, b:".
     */
    public static void appendLong(StringBuffer sb, long value, String separator, String nextLabel) {
        sb.append(value).append(separator).append(nextLabel);
    }
}
