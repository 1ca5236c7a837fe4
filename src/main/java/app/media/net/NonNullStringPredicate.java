/*
 * A Guava predicate that rejects null strings and accepts every other string.
 */
package app.media.net;

import com.google.common.base.Predicate;

public final class NonNullStringPredicate implements Predicate<String> {
    public NonNullStringPredicate() {
    }

    @Override
    public final boolean apply(String string) {
        return string != null;
    }
}
