/*
 * Completes a player style change on the remote player. It waits for the void result and returns
 * the caller's extras to the media router, as the result on success or with an error message on
 * failure.
 */
package com.amazon.whisperplay.fling.provider;

import android.os.Bundle;
import android.util.Log;

import androidx.mediarouter.media.MediaRouter;

import com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class SetPlayerStyleFutureListener implements RemoteMediaPlayer.FutureListener<Void> {
    public final Bundle extras;
    public final MediaRouter.ControlRequestCallback callback;

    public SetPlayerStyleFutureListener(MediaRouter.ControlRequestCallback controlRequestCallback, Bundle bundle) {
        this.callback = controlRequestCallback;
        this.extras = bundle;
    }

    @Override // com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer.FutureListener
    public final void futureIsNow(Future<Void> future) {
        Bundle bundle = this.extras;
        MediaRouter.ControlRequestCallback controlRequestCallback = this.callback;
        try {
            // get() yields nothing useful; it is called only so a failed style change throws here.
            future.get();
            controlRequestCallback.onResult(bundle);
        } catch (ExecutionException e) {
            // Logging comes before the error reply here, and the wrapped cause is logged instead
            // of the ExecutionException.
            Log.e("FlingRouteController", "Error setting player style", e.getCause());
            controlRequestCallback.onError("Error setting player style", bundle);
        } catch (Exception e2) {
            Log.e("FlingRouteController", "Error setting player style", e2);
            controlRequestCallback.onError("Error setting player style", bundle);
        }
    }
}
