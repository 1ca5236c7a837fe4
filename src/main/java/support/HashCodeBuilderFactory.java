package support;

import com.amazon.whisperplay.thrift.HashCodeBuilder;

/** Starts a struct's hash with its first presence flag. */
public final class HashCodeBuilderFactory {
    private HashCodeBuilderFactory() {
    }

    /**
     * The hash depends on append order, so every later field must be appended in the same order
     * each time.
     */
    public static HashCodeBuilder create(boolean present) {
        return new HashCodeBuilder().append(present);
    }
}
