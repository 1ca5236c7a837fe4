package text;

/** String helper: the prefix, then the value. */
public class StringBuilderHelper {

    /**
     * Output order is the reverse of the arguments. Example: concat(5, "n=") gives "n=5".
     */
    public static String concat(Object value, String prefix) {
        return prefix + value;
    }
}
