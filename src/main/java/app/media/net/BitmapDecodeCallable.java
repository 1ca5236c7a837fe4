/*
 * Decodes an in-memory image byte array into a Bitmap when run as a Callable, using the decoding
 * options held by the given DataSourceBitmapLoader.
 */
package app.media.net;

import android.graphics.Bitmap;

import androidx.media3.datasource.BitmapUtil;
import androidx.media3.datasource.DataSourceBitmapLoader;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class BitmapDecodeCallable  implements Callable<Bitmap> {

    public final DataSourceBitmapLoader loader;

    public final byte[] data;

    public BitmapDecodeCallable(DataSourceBitmapLoader loader, byte[] data) {
        this.loader = loader;
        this.data = data;
    }

    @Override
    public final Bitmap call() throws IOException {
        Supplier<ListeningExecutorService> supplier = DataSourceBitmapLoader.DEFAULT_EXECUTOR_SERVICE;
        DataSourceBitmapLoader loader = this.loader;
        // Throws NullPointerException here if the loader is null, before any decoding starts.
        loader.getClass();
        byte[] data = this.data;
        // All data.length bytes are decoded; an IOException from decoding passes out of call.
        return BitmapUtil.decode(data, data.length, loader.options);
    }
}
