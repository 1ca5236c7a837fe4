/*
 * Stores key-to-URL pairs with a store time in one map kept in BelsarioStorage under CACHE_KEY,
 * and treats an entry older than two days as absent. Each call reads the whole map from storage,
 * changes it and writes it back. getUrl drops an expired entry it finds, while putUrl first prunes
 * every expired entry through removeExpired, then adds the new one. getInstance lazily creates one
 * shared object, though the constructor is public too.
 */
package tv.belsario.guidimage.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tv.belsario.storage.BelsarioStorage;
import tv.belsario.utils.Logger;

/**
 * Cache for GUID image URLs; entries expire after two days.
 */
public class GuidImageUrlCache implements ImageUrlCache {

    public static final String CACHE_KEY = "guidImageUrlCache";

    private static volatile GuidImageUrlCache instance;

    /**
     * Two days, 172,800,000 ms; an entry counts as expired only when it is strictly older than
     * this.
     */
    private static final long EXPIRY_MILLIS = TimeUnit.DAYS.toMillis(2);
    protected final String logTag = "GuidImageUrlCache";


    public GuidImageUrlCache() {
    }

    @Nullable
    @Override
    public String getUrl(@NonNull String key) {
        String url = null;
        // A null key skips storage and yields null.
        if (key != null) {
            HashMap<String, CacheEntry> guidUrlMap = BelsarioStorage.getGuidUrlMap(CACHE_KEY);
            CacheEntry fileCacheEntry = guidUrlMap.get(key);
            if (fileCacheEntry != null) {
                // Example: stored at 1,000 and read at 172,801,000 gives exactly EXPIRY_MILLIS, so
                // the URL is still returned; one ms later the entry is removed instead.
                long timeElapsed = System.currentTimeMillis() - fileCacheEntry.getTimestamp();
                if (timeElapsed > EXPIRY_MILLIS) {
                    guidUrlMap.remove(key);
                    // Writing the map back makes the removal last in storage, and url stays null
                    // for this call.
                    BelsarioStorage.putGuidUrlMap(CACHE_KEY, guidUrlMap);
                }
                else {
                    url = fileCacheEntry.getUrl();
                }
            }
        }
        return url;
    }

    /**
     * Removes expired entries from the given map and returns it.
     */
    public HashMap<String, CacheEntry> removeExpired(HashMap<String, CacheEntry> guidUrlMap) {
        // Changes the passed map in place; removing through the iterator is what allows deletion
        // during the walk, and the returned map is the same object.
        final Iterator<Map.Entry<String, CacheEntry>> imageUrlLocalCacheEntanceMapIterator = guidUrlMap.entrySet().iterator();

        while (imageUrlLocalCacheEntanceMapIterator.hasNext()) {
            final Map.Entry<String, CacheEntry> imageUrlLocalCacheEntanceMapEntry = imageUrlLocalCacheEntanceMapIterator.next();

            CacheEntry guidImageByteCacheEntry = imageUrlLocalCacheEntanceMapEntry.getValue();

            // We retain the entry only if elapsedTime <= EXPIRY_MILLIS
            if (!(System.currentTimeMillis() - guidImageByteCacheEntry.getTimestamp() > EXPIRY_MILLIS)) {
                continue;
            }
            Logger.d(logTag, "Guid Image Url Expired, removed from the list");
            imageUrlLocalCacheEntanceMapIterator.remove();
        }
        return guidUrlMap;
    }


    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * object, and the second check inside the lock stops two threads from both creating one.
     */
    public static GuidImageUrlCache getInstance() {
        if (instance == null) {
            synchronized (GuidImageUrlCache.class) {
                if (instance == null) {
                    instance = new GuidImageUrlCache();
                }
            }
        }
        return instance;
    }

    @Override
    public void putUrl(@NonNull String key, @NonNull String value) {
        if (key != null && value != null) {
            // Pruning on every write keeps expired entries from piling up in storage, since getUrl
            // removes only the key it looks up.
            HashMap<String, CacheEntry> guidUrlMap = removeExpired(BelsarioStorage.getGuidUrlMap(CACHE_KEY));
            // A key already present is overwritten with the new URL and a fresh store time.
            guidUrlMap.put(key, new CacheEntry(value, System.currentTimeMillis()));
            BelsarioStorage.putGuidUrlMap(CACHE_KEY, guidUrlMap);
        }
    }
}
