/*
 * Completes a seek request by waiting for the remote player's void result. It passes the caller's
 * extras back to the media router, as the result on success or with an error message on failure,
 * and leaves every playback session as it was.
 */
package com.amazon.whisperplay.fling.provider;

import android.os.Bundle;
import android.util.Log;

import androidx.mediarouter.media.MediaRouter;

import com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class SeekFutureListener implements RemoteMediaPlayer.FutureListener<Void> {
    public final Bundle extras;
    public final MediaRouter.ControlRequestCallback callback;

    public SeekFutureListener(MediaRouter.ControlRequestCallback controlRequestCallback, Bundle bundle) {
        this.callback = controlRequestCallback;
        this.extras = bundle;
    }

    @Override // com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer.FutureListener
    public final void futureIsNow(Future<Void> future) {
        Bundle bundle = this.extras;
        MediaRouter.ControlRequestCallback controlRequestCallback = this.callback;
        try {
            // get() is called only to turn a failed seek into an exception.
            future.get();
            controlRequestCallback.onResult(bundle);
        } catch (ExecutionException e) {
            // The error is sent before logging; for ExecutionException it is the wrapped cause
            // that gets logged.
            controlRequestCallback.onError("Error seeking to specified position", bundle);
            Log.e("FlingRouteController", "Error seeking to specified position", e.getCause());
        } catch (Exception e2) {
            controlRequestCallback.onError("Error seeking to specified position", bundle);
            Log.e("FlingRouteController", "Error seeking to specified position", e2);
        }
    }
}
