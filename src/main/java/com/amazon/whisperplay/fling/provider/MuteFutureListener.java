/*
 * Completes a mute request by waiting for the remote player's void result. It sends the caller's
 * extras bundle back to the media router, as the result on success or together with an error
 * message on failure.
 */
package com.amazon.whisperplay.fling.provider;

import android.os.Bundle;
import android.util.Log;

import androidx.mediarouter.media.MediaRouter;

import com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class MuteFutureListener implements RemoteMediaPlayer.FutureListener<Void> {
    public final Bundle extras;
    public final MediaRouter.ControlRequestCallback callback;

    public MuteFutureListener(MediaRouter.ControlRequestCallback controlRequestCallback, Bundle bundle) {
        this.callback = controlRequestCallback;
        this.extras = bundle;
    }

    @Override // com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer.FutureListener
    public final void futureIsNow(Future<Void> future) {
        Bundle bundle = this.extras;
        MediaRouter.ControlRequestCallback controlRequestCallback = this.callback;
        try {
            // The value is empty; get() is called only so that a failed mute shows up as an
            // exception.
            future.get();
            controlRequestCallback.onResult(bundle);
        } catch (ExecutionException e) {
            // Both catch branches send the same message and bundle and differ only in which
            // throwable they log.
            Log.e("FlingRouteController", "Error muting", e.getCause());
            controlRequestCallback.onError("Error muting", bundle);
        } catch (Exception e2) {
            Log.e("FlingRouteController", "Error muting", e2);
            controlRequestCallback.onError("Error muting", bundle);
        }
    }
}
