/*
 * A DataSource.Factory that builds a new PlaceholderDataSource on every createDataSource call, so
 * no instance is shared.
 */
package app.media.net;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.PlaceholderDataSource;

public final class PlaceholderDataSourceFactory implements DataSource.Factory {
    @Override
    public final DataSource createDataSource() {
        return new PlaceholderDataSource();
    }
}
