/*
 * Completes a custom command sent to the remote player. It waits for the void result and returns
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

public final class SendCommandFutureListener implements RemoteMediaPlayer.FutureListener<Void> {
    public final Bundle extras;
    public final MediaRouter.ControlRequestCallback callback;

    public SendCommandFutureListener(MediaRouter.ControlRequestCallback controlRequestCallback, Bundle bundle) {
        this.callback = controlRequestCallback;
        this.extras = bundle;
    }

    @Override // com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer.FutureListener
    public final void futureIsNow(Future<Void> future) {
        Bundle bundle = this.extras;
        MediaRouter.ControlRequestCallback controlRequestCallback = this.callback;
        try {
            // The value is empty; get() is called only to surface a failed command as an
            // exception.
            future.get();
            controlRequestCallback.onResult(bundle);
        } catch (ExecutionException e) {
            // The cause is logged because ExecutionException only wraps the player's own failure.
            Log.e("FlingRouteController", "Error sending command", e.getCause());
            controlRequestCallback.onError("Error sending command", bundle);
        } catch (Exception e2) {
            Log.e("FlingRouteController", "Error sending command", e2);
            controlRequestCallback.onError("Error sending command", bundle);
        }
    }
}
