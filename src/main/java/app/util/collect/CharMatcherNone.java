/*
 * Singleton named-matcher subclass, shared through the NONE field.
 */
package app.util.collect;

public final class CharMatcherNone extends CharMatcherNamed {
    public static final CharMatcherNone NONE = new CharMatcherNone();

    @Override
    public final boolean zza(char c) {
        throw null;
    }
}
