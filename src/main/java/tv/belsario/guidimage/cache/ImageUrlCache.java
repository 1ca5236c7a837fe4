/*
 * Contract for storing a URL under a key and reading it back, null when absent.
 */
package tv.belsario.guidimage.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ImageUrlCache {

    @Nullable
    String getUrl(@NonNull String key);


    void putUrl(@NonNull String key, @NonNull String value);
}
