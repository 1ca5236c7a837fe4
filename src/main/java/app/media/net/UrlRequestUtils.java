/*
 * Allows the request's callbacks to run on a direct, inline executor, and returns the builder for
 * chaining.
 */
package app.media.net;

import android.net.http.UrlRequest;

public final class UrlRequestUtils {
    public static UrlRequest.Builder allowDirectExecutor(UrlRequest.Builder builder) {
        return builder.setDirectExecutorAllowed(true);
    }
}
