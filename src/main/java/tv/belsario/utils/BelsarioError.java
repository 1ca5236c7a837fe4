/*
 * Carries an SDK failure as a checked exception with a short error code beside the message;
 * getError returns the code and toString puts it before the message.
 */
package tv.belsario.utils;

/**
 * An SDK error: a code such as GENERIC_ERROR or COMMAND_FAILED, and a message.
 */
public class BelsarioError extends Exception {

    public static final String GENERIC_ERROR = "GENERIC_ERROR";

    private final String error;

    public BelsarioError(String error, String message) {
        super(message);
        this.error = error;
    }

    /**
     * Falls back to GENERIC_ERROR as the code, so newError("timeout") prints as "GENERIC_ERROR:
     * timeout".
     */
    public static BelsarioError newError(String message) {
        return new BelsarioError(GENERIC_ERROR, message);
    }

    public static BelsarioError newError(String error, String message) {
        return new BelsarioError(error, message);
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return error + ": " + getMessage();
    }
}
