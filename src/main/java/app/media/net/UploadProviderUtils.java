/*
 * Attaches a ByteArrayUploadProvider as the request body, together with the executor on which its
 * read and rewind callbacks run.
 */
package app.media.net;

import android.net.http.UrlRequest;

import java.util.concurrent.Executor;

public final class UploadProviderUtils {

    public static void setUploadProvider(UrlRequest.Builder builder, ByteArrayUploadProvider uploadProvider, Executor executor) {
        builder.setUploadDataProvider(uploadProvider, executor);
    }
}
