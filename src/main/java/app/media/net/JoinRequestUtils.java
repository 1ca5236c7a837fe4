/*
 * Creates new JoinCustomAudienceRequest builders and sets a User-Agent header on a UrlRequest
 * builder to the caller's string.
 */
package app.media.net;

import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.net.http.UrlRequest;

public final class JoinRequestUtils {
    public static JoinCustomAudienceRequest.Builder newBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }

    public static void setUserAgent(UrlRequest.Builder builder, String str) {
        builder.addHeader("User-Agent", str);
    }
}
