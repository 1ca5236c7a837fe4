package com.amazon.whisperplay.install;

import java.util.concurrent.Future;

/**
 * Stand-in for the Fling SDK's install service of one Fire TV (not served on Maven Central): its
 * name, and an install by the app's store id whose result arrives through a future.
 */
public interface RemoteInstallService {

    /** Told once the future's result is there. */
    interface FutureListener<V> {
        void futureIsNow(Future<V> future);
    }

    /** A future whose result can also be delivered to a listener. */
    interface AsyncFuture<V> extends Future<V> {
        void getAsync(FutureListener<V> listener);
    }

    String getName();

    AsyncFuture<Void> installByASIN(String asin);
}
