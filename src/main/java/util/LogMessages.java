package util;

/** Starts a log line or thread name with its prefix. */
public final class LogMessages {
    private LogMessages() {
    }

    public static StringBuilder newBuilder(String prefix) {
        // The prefix becomes the builder's initial content; this is the String constructor, not a
        // capacity.
        return new StringBuilder(prefix);
    }
}
