/*
 * A Guava predicate that accepts a map entry only when its key is not null; the value is never
 * checked.
 */
package app.media.net;

import com.google.common.base.Predicate;

import java.util.Map;

public final class NonNullKeyPredicate implements Predicate<Map.Entry<?, ?>> {
    public NonNullKeyPredicate() {
    }

    @Override
    public final boolean apply(Map.Entry<?, ?> entry) {
        return entry.getKey() != null;
    }
}
