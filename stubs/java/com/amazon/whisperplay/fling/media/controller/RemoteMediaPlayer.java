// Stand-in for the Amazon Fling SDK's sender-side player (served by no registry): a remote player
// whose answers arrive as futures that can call a listener when they complete.
package com.amazon.whisperplay.fling.media.controller;

import java.util.concurrent.Future;

public interface RemoteMediaPlayer {
    interface FutureListener<T> {
        void futureIsNow(Future<T> future);
    }

    interface AsyncFuture<T> extends Future<T> {
        void getAsync(FutureListener<T> listener);
    }

    AsyncFuture<Long> getPosition();

    AsyncFuture<Long> getDuration();
}
