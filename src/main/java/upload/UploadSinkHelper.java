package upload;

import android.net.http.UploadDataSink;

import androidx.annotation.RequiresApi;

/** Tells an upload sink that a chunk of the body was read. */
@RequiresApi(34)
public final class UploadSinkHelper {
    private UploadSinkHelper() {
    }

    /** The body has a fixed length, so a read is never the last chunk of a chunked upload. */
    public static void notifyReadSucceeded(UploadDataSink sink) {
        sink.onReadSucceeded(false);
    }
}
