/*
 * Completes a stop request by waiting for the remote player's void result. It returns the caller's
 * extras to the media router, as the result on success or with an error message on failure, and
 * leaves every playback session as it was.
 */
package com.amazon.whisperplay.fling.provider;

import android.os.Bundle;
import android.util.Log;

import androidx.mediarouter.media.MediaRouter;

import com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class StopFutureListener implements RemoteMediaPlayer.FutureListener<Void> {
    public final Bundle extras;
    public final MediaRouter.ControlRequestCallback callback;

    public StopFutureListener(MediaRouter.ControlRequestCallback controlRequestCallback, Bundle bundle) {
        this.callback = controlRequestCallback;
        this.extras = bundle;
    }

    @Override // com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer.FutureListener
    public final void futureIsNow(Future<Void> future) {
        Bundle bundle = this.extras;
        MediaRouter.ControlRequestCallback controlRequestCallback = this.callback;
        try {
            // get() is called only so that a failed stop surfaces as an exception.
            future.get();
            controlRequestCallback.onResult(bundle);
        } catch (ExecutionException e) {
            // The error reply comes before logging; for ExecutionException the wrapped cause is
            // what gets logged.
            controlRequestCallback.onError("Error stopping", bundle);
            Log.e("FlingRouteController", "Error stopping", e.getCause());
        } catch (Exception e2) {
            controlRequestCallback.onError("Error stopping", bundle);
            Log.e("FlingRouteController", "Error stopping", e2);
        }
    }
}
