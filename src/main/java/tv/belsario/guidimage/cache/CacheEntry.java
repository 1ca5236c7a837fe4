package tv.belsario.guidimage.cache;

import androidx.annotation.NonNull;

/**
 * A cached URL together with the time it was stored.
 */

public class CacheEntry {

    private String url;
    /**
     * Boxed; the expiry checks unbox it in a subtraction, so a null timestamp would throw
     * NullPointerException there.
     */
    private Long timestamp;

    public CacheEntry(@NonNull String url, @NonNull Long timestamp) {
        this.url = url;
        this.timestamp = timestamp;
    }

    public String getUrl() {
        return url;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
