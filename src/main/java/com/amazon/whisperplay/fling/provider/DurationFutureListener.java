/*
 * Last step of a status request chain. It stores the duration reported by the remote player in the
 * playback session, then answers the media router request with the session's status bundle.
 */
package com.amazon.whisperplay.fling.provider;

import android.util.Log;

import androidx.mediarouter.media.MediaRouter;

import com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class DurationFutureListener implements RemoteMediaPlayer.FutureListener<Long> {
    public final MediaRouter.ControlRequestCallback callback;
    public final FlingMediaRouteProvider.PlaybackSession session;

    public DurationFutureListener(FlingMediaRouteProvider.PlaybackSession playbackSession, MediaRouter.ControlRequestCallback controlRequestCallback) {
        this.session = playbackSession;
        this.callback = controlRequestCallback;
    }

    @Override // com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer.FutureListener
    public final void futureIsNow(Future<Long> future) {
        FlingMediaRouteProvider.PlaybackSession playbackSession = this.session;
        try {
            playbackSession.playbackInfo.duration = future.get().longValue();
        } catch (ExecutionException e) {
            // ExecutionException only wraps the player's failure, so its cause is logged instead
            // of the wrapper.
            Log.e("FlingRouteController", "Error getting duration", e.getCause());
        } catch (Exception e2) {
            Log.e("FlingRouteController", "Error getting duration", e2);
        }
        // This runs after success and failure alike, so a failed duration read still produces a
        // result, carrying whatever duration the session already held.
        this.callback.onResult(FlingMediaRouteProvider.PlaybackSession.buildStatusBundle(playbackSession));
    }
}
