/*
 * First step of a status request chain, which stores the remote player's media state in the
 * playback session. When media is loaded, it goes on to PositionFutureListener and then
 * DurationFutureListener, which fill in position and duration before the reply. Otherwise it
 * replies at once with the session's status bundle. Every step passes along the same media router
 * callback and session, so the reply always describes this session.
 */
package com.amazon.whisperplay.fling.provider;

import android.util.Log;

import androidx.mediarouter.media.MediaRouter;

import com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer;
import com.amazon.whisperplay.fling.media.service.MediaPlayerStatus;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class StatusFutureListener implements RemoteMediaPlayer.FutureListener<MediaPlayerStatus> {
    public final MediaRouter.ControlRequestCallback callback;
    public final FlingMediaRouteProvider.PlaybackSession session;

    public StatusFutureListener(FlingMediaRouteProvider.PlaybackSession playbackSession, MediaRouter.ControlRequestCallback controlRequestCallback) {
        this.session = playbackSession;
        this.callback = controlRequestCallback;
    }

    @Override // com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer.FutureListener
    public final void futureIsNow(Future<MediaPlayerStatus> future) {
        MediaRouter.ControlRequestCallback controlRequestCallback = this.callback;
        FlingMediaRouteProvider.PlaybackSession playbackSession = this.session;
        try {
            MediaPlayerStatus mediaPlayerStatus = future.get();
            // Only the state is taken from this status; position and duration come from separate
            // player calls further down the chain.
            playbackSession.playbackInfo.mediaState = mediaPlayerStatus.getState();
            MediaPlayerStatus.MediaState mediaState = playbackSession.playbackInfo.mediaState;
            if (mediaState != MediaPlayerStatus.MediaState.NoSource && mediaState != MediaPlayerStatus.MediaState.PreparingMedia) {
                // This branch replies through the position listener; when the state is NoSource or
                // PreparingMedia, the current status is returned directly.
                playbackSession.player.getPosition().getAsync(new PositionFutureListener(playbackSession, controlRequestCallback));
            } else {
                // For NoSource or PreparingMedia, the bundle carries the position and duration
                // already stored in the session, because this path does not refresh them.
                controlRequestCallback.onResult(FlingMediaRouteProvider.PlaybackSession.buildStatusBundle(playbackSession));
            }
        } catch (ExecutionException e) {
            // Error replies still include the status bundle, so the caller sees the last known
            // state; if get() failed, the stored media state is the earlier one.
            controlRequestCallback.onError("Error getting status", FlingMediaRouteProvider.PlaybackSession.buildStatusBundle(playbackSession));
            Log.e("FlingRouteController", "Error getting status", e.getCause());
        } catch (Exception e2) {
            controlRequestCallback.onError("Error getting status", FlingMediaRouteProvider.PlaybackSession.buildStatusBundle(playbackSession));
            Log.e("FlingRouteController", "Error getting status", e2);
        }
    }
}
