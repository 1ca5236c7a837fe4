/*
 * Completes removal of a status listener from the remote player. After the player confirms, it
 * clears the playback session's statusListener reference and returns the caller's extras. On
 * failure the reference is kept and an error is sent with the same extras.
 */
package com.amazon.whisperplay.fling.provider;

import android.os.Bundle;
import android.util.Log;

import androidx.mediarouter.media.MediaRouter;

import com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class RemoveStatusListenerFutureListener implements RemoteMediaPlayer.FutureListener<Void> {
    public final Bundle extras;
    public final MediaRouter.ControlRequestCallback callback;
    public final FlingMediaRouteProvider.PlaybackSession session;

    public RemoveStatusListenerFutureListener(Bundle bundle, MediaRouter.ControlRequestCallback controlRequestCallback, FlingMediaRouteProvider.PlaybackSession playbackSession) {
        this.session = playbackSession;
        this.callback = controlRequestCallback;
        this.extras = bundle;
    }

    @Override // com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer.FutureListener
    public final void futureIsNow(Future<Void> future) {
        FlingMediaRouteProvider.PlaybackSession playbackSession = this.session;
        Bundle bundle = this.extras;
        MediaRouter.ControlRequestCallback controlRequestCallback = this.callback;
        try {
            future.get();
            // The reference is cleared only once get() returns without throwing, so the session
            // still holds the listener if the remote removal failed.
            playbackSession.statusListener = null;
            controlRequestCallback.onResult(bundle);
        } catch (ExecutionException e) {
            // The error reply comes before the log entry, and both catch branches send the same
            // message and bundle.
            controlRequestCallback.onError("Error removing status listener", bundle);
            Log.e("FlingRouteController", "Error removing status listener", e.getCause());
        } catch (Exception e2) {
            controlRequestCallback.onError("Error removing status listener", bundle);
            Log.e("FlingRouteController", "Error removing status listener", e2);
        }
    }
}
