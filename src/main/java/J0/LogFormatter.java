package J0;

/** String helper: an error code and its message. */
public class LogFormatter {

    public static String codeAndMessage(String code, String message) {
        // Example: "E1" and "timeout" give "E1: timeout"; a null part prints as "null".
        return code + ": " + message;
    }
}
