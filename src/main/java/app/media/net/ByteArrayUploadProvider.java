/*
 * Streams a fixed byte array as an HTTP request body: read copies the next chunk into the supplied
 * buffer and advances offset, and rewind sets offset back to 0 so the body can be sent again from
 * the start.
 */
package app.media.net;

import upload.UploadSinkHelper;

import android.net.http.UploadDataProvider;
import android.net.http.UploadDataSink;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.nio.ByteBuffer;

@RequiresApi(34)
public final class ByteArrayUploadProvider extends UploadDataProvider {

    public final byte[] data;

    public int offset;

    public ByteArrayUploadProvider(byte[] data) {
        this.data = data;
    }

    @Override
    public final long getLength() {
        return this.data.length;
    }

    @Override
    public final void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException {
        // Copies at most what the buffer can take; a 10-byte array read into 4-byte buffers goes
        // 4, 4, then 2.
        int min = Math.min(byteBuffer.remaining(), this.data.length - this.offset);
        byteBuffer.put(this.data, this.offset, min);
        this.offset += min;
        UploadSinkHelper.notifyReadSucceeded(uploadDataSink);
    }

    @Override
    public final void rewind(UploadDataSink uploadDataSink) throws IOException {
        this.offset = 0;
        uploadDataSink.onRewindSucceeded();
    }
}
