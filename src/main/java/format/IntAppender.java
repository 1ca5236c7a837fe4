package format;

/** Prints a struct field's value followed by the separator and the next field's label. */
public final class IntAppender {
    private IntAppender() {
    }

    /**
     * Writes into the caller's buffer; the int prints in decimal.
     */
    public static void appendInt(StringBuffer sb, int value, String separator, String nextLabel) {
        sb.append(value).append(separator).append(nextLabel);
    }
}
