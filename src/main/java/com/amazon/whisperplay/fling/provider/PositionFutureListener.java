/*
 * Middle step of the status chain. It records the player's position in the playback session, then
 * requests the duration and passes the same media router callback to a DurationFutureListener,
 * which sends the final reply.
 */
package com.amazon.whisperplay.fling.provider;

import android.util.Log;

import androidx.mediarouter.media.MediaRouter;

import com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class PositionFutureListener implements RemoteMediaPlayer.FutureListener<Long> {
    public final MediaRouter.ControlRequestCallback callback;
    public final FlingMediaRouteProvider.PlaybackSession session;

    public PositionFutureListener(FlingMediaRouteProvider.PlaybackSession playbackSession, MediaRouter.ControlRequestCallback controlRequestCallback) {
        this.session = playbackSession;
        this.callback = controlRequestCallback;
    }

    @Override // com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer.FutureListener
    public final void futureIsNow(Future<Long> future) {
        FlingMediaRouteProvider.PlaybackSession playbackSession = this.session;
        try {
            // If reading fails, the previous position stays in the session and the chain goes on
            // anyway.
            playbackSession.playbackInfo.position = future.get().longValue();
        } catch (ExecutionException e) {
            Log.e("FlingRouteController", "Error getting position", e.getCause());
        } catch (Exception e2) {
            Log.e("FlingRouteController", "Error getting position", e2);
        }
        // This is reached on success and failure alike, so the caller is never answered from here,
        // only through the duration step.
        playbackSession.player.getDuration().getAsync(new DurationFutureListener(playbackSession, this.callback));
    }
}
