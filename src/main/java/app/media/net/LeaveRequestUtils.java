/*
 * Creates LeaveCustomAudienceRequest builders and puts a caller-supplied Range header, such as
 * bytes=0-1023, on a UrlRequest builder.
 */
package app.media.net;

import android.adservices.customaudience.LeaveCustomAudienceRequest;
import android.net.http.UrlRequest;

public final class LeaveRequestUtils {
    public static LeaveCustomAudienceRequest.Builder newBuilder() {
        return new LeaveCustomAudienceRequest.Builder();
    }

    public static void setRangeHeader(UrlRequest.Builder builder, String str) {
        builder.addHeader("Range", str);
    }
}
