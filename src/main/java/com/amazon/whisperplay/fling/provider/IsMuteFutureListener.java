/*
 * Answers a media router is-mute query with the remote player's Boolean, put in a new bundle under
 * the IS_MUTE extra. If the result cannot be read, it sends an error with an empty bundle.
 */
package com.amazon.whisperplay.fling.provider;

import android.os.Bundle;
import android.util.Log;

import androidx.mediarouter.media.MediaRouter;

import com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class IsMuteFutureListener implements RemoteMediaPlayer.FutureListener<Boolean> {
    public final MediaRouter.ControlRequestCallback callback;

    public IsMuteFutureListener(MediaRouter.ControlRequestCallback controlRequestCallback) {
        this.callback = controlRequestCallback;
    }

    @Override // com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer.FutureListener
    public final void futureIsNow(Future<Boolean> future) {
        MediaRouter.ControlRequestCallback controlRequestCallback = this.callback;
        try {
            // Unboxing a null result would throw NullPointerException, and the generic catch below
            // turns that into the error reply.
            boolean booleanValue = future.get().booleanValue();
            Bundle bundle = new Bundle();
            bundle.putBoolean("fling.media.intent.extra.IS_MUTE", booleanValue);
            controlRequestCallback.onResult(bundle);
        } catch (ExecutionException e) {
            // The cause is logged because ExecutionException only wraps the player's failure.
            Log.e("FlingRouteController", "Error muting", e.getCause());
            controlRequestCallback.onError("Error muting", new Bundle());
        } catch (Exception e2) {
            Log.e("FlingRouteController", "Error muting", e2);
            controlRequestCallback.onError("Error muting", new Bundle());
        }
    }
}
