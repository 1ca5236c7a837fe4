/*
 * Sets the HTTP method, such as POST, on a UrlRequest builder.
 */
package app.media.net;

import android.net.http.UrlRequest;

public final class UrlRequestMethodUtils {
    public static void setHttpMethod(UrlRequest.Builder builder, String str) {
        builder.setHttpMethod(str);
    }
}
