package text;

/** String helper: the text, a label and a value. */
public class LogMessageFormatter {

    /**
     * Example: append("a", "=", 5) gives "a=5". Null parts print as "null".
     */
    public static String append(String text, String label, Object value) {
        return text + label + value;
    }
}
