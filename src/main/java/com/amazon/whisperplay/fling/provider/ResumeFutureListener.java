/*
 * Completes a resume request in the same way as PauseFutureListener, but with the queue-paused
 * flag set to false. After the player confirms, the session status is rebuilt from its current
 * session state with a fresh timestamp and published, then the caller's extras are returned.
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

public final class ResumeFutureListener implements RemoteMediaPlayer.FutureListener<Void> {
    public final Bundle extras;
    public final MediaRouter.ControlRequestCallback callback;
    public final FlingMediaRouteProvider.PlaybackSession session;

    public ResumeFutureListener(Bundle bundle, MediaRouter.ControlRequestCallback controlRequestCallback, FlingMediaRouteProvider.PlaybackSession playbackSession) {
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
            // SystemClock.elapsedRealtime() counts milliseconds since boot, including deep sleep,
            // so the timestamp does not move when the wall clock is changed.
            playbackSession.sessionStatus = new MediaSessionStatus.Builder(playbackSession.sessionStatus.getSessionState()).setQueuePaused(false).setTimestamp(SystemClock.elapsedRealtime()).build();
            // Published before answering, so the new status is out by the time onResult runs.
            playbackSession.publishSessionStatus();
            controlRequestCallback.onResult(bundle);
        } catch (ExecutionException e) {
            // On failure the old status, still paused if it was paused, stays in the session.
            controlRequestCallback.onError("Error resuming", bundle);
            Log.e("FlingRouteController", "Error resuming", e.getCause());
        } catch (Exception e2) {
            controlRequestCallback.onError("Error resuming", bundle);
            Log.e("FlingRouteController", "Error resuming", e2);
        }
    }
}
