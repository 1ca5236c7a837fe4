/*
 * Each get call creates a new single-thread executor wrapped as a Guava ListeningExecutorService;
 * nothing is reused, so every caller owns the executor it receives and is responsible for shutting
 * it down.
 */
package app.media.net;

import androidx.media3.datasource.DataSourceBitmapLoader;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;

public final class ExecutorSupplier implements Supplier<ListeningExecutorService> {
    @Override
    public final ListeningExecutorService get() {
        Supplier<ListeningExecutorService> supplier = DataSourceBitmapLoader.DEFAULT_EXECUTOR_SERVICE;
        return MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
    }
}
