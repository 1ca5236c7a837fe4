/*
 * Holds two unrelated helpers: one makes a new CustomAudience.Builder, the other adds a name and
 * value header to a UrlRequest builder.
 */
package app.media.net;

import android.adservices.customaudience.CustomAudience;
import android.net.http.UrlRequest;

public final class CustomAudienceUtils {
    public static CustomAudience.Builder newBuilder() {
        return new CustomAudience.Builder();
    }

    public static void addHeader(UrlRequest.Builder builder, String str, String str2) {
        builder.addHeader(str, str2);
    }
}
