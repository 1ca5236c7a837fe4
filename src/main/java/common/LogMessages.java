package common;

/** Log helper: a builder that starts with the given text. */
public class LogMessages {

    /**
     * A null start throws NullPointerException; each call returns a new builder.
     */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
