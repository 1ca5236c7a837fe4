package strings;

/**
 * Joins two strings; a null part is written as "null", as string concatenation does.
 */
public final class StringConcat {
    private StringConcat() {
    }

    /**
     * Never returns null. Example: concat(null, "x") gives "nullx".
     */
    public static String concat(String first, String second) {
        return first + second;
    }
}
