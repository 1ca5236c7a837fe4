/*
 * Completes a pause request. Once the remote player confirms, the session status is replaced by
 * one marked queue-paused and stamped with the elapsed-realtime clock. That status is published,
 * then the caller's extras are returned. On failure the session status stays as it was and an
 * error is sent with the same extras.
 */
package com.amazon.whisperplay.fling.provider;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.mediarouter.media.MediaRouter;
import androidx.mediarouter.media.MediaSessionStatus;

import com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class PauseFutureListener implements RemoteMediaPlayer.FutureListener<Void> {
    public final Bundle extras;
    public final MediaRouter.ControlRequestCallback callback;
    public final FlingMediaRouteProvider.PlaybackSession session;

    public PauseFutureListener(Bundle bundle, MediaRouter.ControlRequestCallback controlRequestCallback, FlingMediaRouteProvider.PlaybackSession playbackSession) {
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
            // Only the session state is carried over from the old status; the Builder starts
            // fresh, so no other field of the old status reaches the new one.
            playbackSession.sessionStatus = new MediaSessionStatus.Builder(playbackSession.sessionStatus.getSessionState()).setQueuePaused(true).setTimestamp(SystemClock.elapsedRealtime()).build();
            // Published before onResult, so the new status is already out when the requester is
            // answered.
            playbackSession.publishSessionStatus();
            controlRequestCallback.onResult(bundle);
        } catch (ExecutionException e) {
            // The error reply is sent before logging, and the old, unpaused status remains in the
            // session.
            controlRequestCallback.onError("Error pausing", bundle);
            Log.e("FlingRouteController", "Error pausing", e.getCause());
        } catch (Exception e2) {
            controlRequestCallback.onError("Error pausing", bundle);
            Log.e("FlingRouteController", "Error pausing", e2);
        }
    }
}
