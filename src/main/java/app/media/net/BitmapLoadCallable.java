/*
 * Fetches the bytes at a URI through a DataSource made by the loader's factory, then decodes them
 * into a Bitmap with the loader's options, all within one Callable call.
 */
package app.media.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.media3.datasource.BitmapUtil;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceBitmapLoader;
import androidx.media3.datasource.DataSourceUtil;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class BitmapLoadCallable implements Callable<Bitmap> {

    public final DataSourceBitmapLoader loader;

    public final Uri uri;

    public BitmapLoadCallable(DataSourceBitmapLoader loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }

    @Override
    public final Bitmap call() throws IOException {
        Uri uri = this.uri;
        DataSourceBitmapLoader loader = this.loader;
        // Created for this call and owned by it; the finally block below closes it.
        DataSource dataSource = loader.dataSourceFactory.createDataSource();

        BitmapFactory.Options options = loader.options;

        try {
            dataSource.open(new DataSpec(uri));
            byte[] bytes = DataSourceUtil.readToEnd(dataSource);
            return BitmapUtil.decode(bytes, bytes.length, options);
        } finally {
            dataSource.close();
        }
    }
}
