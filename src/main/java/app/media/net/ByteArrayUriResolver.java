/*
 * Resolves every URI to the same byte array for ByteArrayDataSource; the uri argument is ignored
 * and the stored array itself is returned.
 */
package app.media.net;

import android.net.Uri;

import androidx.media3.datasource.ByteArrayDataSource;

public final class ByteArrayUriResolver implements ByteArrayDataSource.UriResolver {

    public final byte[] bytes;

    public ByteArrayUriResolver(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final byte[] resolve(Uri uri) {
        return this.bytes;
    }
}
