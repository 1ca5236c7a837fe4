package strings;

/** Prints a struct field's value followed by the separator and the next field's label. */
public final class LocaleStringHelper {
    private LocaleStringHelper() {
    }

    /**
     * The label for value must already be in sb; this writes the label that follows it.
     */
    public static void append(StringBuffer sb, Object value, String separator, String nextLabel) {
        sb.append(value).append(separator).append(nextLabel);
    }
}
