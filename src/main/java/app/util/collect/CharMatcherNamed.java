/*
 * Abstract matcher whose toString always returns the description fixed in its constructor.
 */
package app.util.collect;

public abstract class CharMatcherNamed extends CharMatcherBase {
    public final String description;

    public CharMatcherNamed() {
        // Every subclass gets this same text, whatever it matches.
        this.description = "CharMatcher.none()";
    }

    @Override
    public final String toString() {
        return this.description;
    }
}
