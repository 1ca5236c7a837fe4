package tv.belsario.net.ssl;

import java.util.HashMap;

/**
 * Small builders for the request header maps.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static final class MapBuilder {

        private MapBuilder() {
        }

        /** A map holding the one entry key → value. */
        public static <K, V> HashMap<K, V> of(K key, V value) {
            // A new mutable map on each call, so callers may add more headers to it.
            HashMap<K, V> map = new HashMap<>();
            map.put(key, value);
            return map;
        }
    }
}
