/*
 * Keeps one process-wide LRU cache of bitmaps, keyed by string and bounded in kilobytes.
 * BitmapHelper stores entries under width-height-id keys and ViewUtil stores them under URL keys.
 */
package tv.belsario.net.ssl;

import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageCache {

    private static ImageCache instance;
    private LruCache<String, Bitmap> cache;

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public static ImageCache getInstance() {
        if (instance == null) {
            synchronized (ImageCache.class) {
                if (instance == null) {
                    instance = new ImageCache();
                }
            }
        }
        return instance;
    }

    public void put(String key, Bitmap drawable) {
        // The first bitmap put under a key stays; later puts for that key are ignored.
        if (get(key) == null) {
            cache.put(key, drawable);
        }
    }

    private ImageCache() {
        // The budget is a tenth of the heap limit in KB; e.g. 256 MB gives 262144 KB and a 26214
        // KB budget, so sizeOf must also count KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory/10;
        cache = new LruCache<String, Bitmap>(cacheSize) {
            public int bitmapSizeKb(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmapSizeKb(key, bitmap);
            }
        };

    }

}
