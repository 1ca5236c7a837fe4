package com.amazon.whisperplay.fling.provider;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaItemStatus;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaSessionStatus;

import com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer;
import com.amazon.whisperplay.fling.media.service.CustomMediaPlayer;
import com.amazon.whisperplay.fling.media.service.MediaPlayerStatus;

/**
 * Media route provider for Fling devices; its route controllers answer control requests through
 * the *FutureListener classes, which keep the state of one playback session here.
 */
public class FlingMediaRouteProvider extends MediaRouteProvider {

    public FlingMediaRouteProvider(Context context) {
        super(context);
    }

    /**
     * The remote playback of one session: the player it drives, the last known position, duration
     * and state, and the session status that is published to the session's status receiver.
     */
    public static final class PlaybackSession {
        public final Context context;
        public final String sessionId;
        public final RemoteMediaPlayer player;
        public final PendingIntent statusUpdateReceiver;
        /**
         * Final, so anyone holding this reference sees later writes to its fields.
         */
        public final PlaybackInfo playbackInfo = new PlaybackInfo();
        /**
         * MediaSessionStatus has no setters, so a new status means assigning a new object here.
         */
        public MediaSessionStatus sessionStatus;
        public CustomMediaPlayer.StatusListener statusListener;

        public PlaybackSession(Context context, String sessionId, RemoteMediaPlayer player, PendingIntent statusUpdateReceiver) {
            this.context = context;
            this.sessionId = sessionId;
            this.player = player;
            this.statusUpdateReceiver = statusUpdateReceiver;
            // Starts active with the creation time, so a status exists before any update.
            this.sessionStatus = new MediaSessionStatus.Builder(MediaSessionStatus.SESSION_STATE_ACTIVE)
                    .setTimestamp(SystemClock.elapsedRealtime()).build();
        }

        /** Sends the session status to the receiver that the session was started with, if any. */
        public void publishSessionStatus() {
            // A session started without a receiver publishes nothing.
            if (statusUpdateReceiver == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(MediaControlIntent.EXTRA_SESSION_ID, sessionId);
            intent.putExtra(MediaControlIntent.EXTRA_SESSION_STATUS, sessionStatus.asBundle());
            try {
                // Request code 0; the receiver reads the session id and status from the extras.
                statusUpdateReceiver.send(context, 0, intent);
            } catch (PendingIntent.CanceledException e) {
                // A cancelled receiver is only logged, so callers never see the exception.
                Log.w("FlingRouteController", "Session status receiver was cancelled", e);
            }
        }

        /** The answer to a status request: the item status from the playback info, and the session status. */
        public static Bundle buildStatusBundle(PlaybackSession session) {
            PlaybackInfo info = session.playbackInfo;
            // The timestamp is the build time, not the time of the player's report.
            MediaItemStatus itemStatus = new MediaItemStatus.Builder(toPlaybackState(info.mediaState))
                    .setContentPosition(info.position)
                    .setContentDuration(info.duration)
                    .setTimestamp(SystemClock.elapsedRealtime())
                    .build();
            Bundle bundle = new Bundle();
            bundle.putString(MediaControlIntent.EXTRA_SESSION_ID, session.sessionId);
            bundle.putBundle(MediaControlIntent.EXTRA_ITEM_STATUS, itemStatus.asBundle());
            bundle.putBundle(MediaControlIntent.EXTRA_SESSION_STATUS, session.sessionStatus.asBundle());
            return bundle;
        }

        /**
         * The item state that a status request reports for the player's last state.
         */
        static int toPlaybackState(MediaPlayerStatus.MediaState state) {
            switch (state) {
                // Both states before playback report pending.
                case PreparingMedia:
                case ReadyToPlay:
                    return MediaItemStatus.PLAYBACK_STATE_PENDING;
                case Playing:
                    return MediaItemStatus.PLAYBACK_STATE_PLAYING;
                case Paused:
                    return MediaItemStatus.PLAYBACK_STATE_PAUSED;
                case Seeking:
                    return MediaItemStatus.PLAYBACK_STATE_BUFFERING;
                case Finished:
                    return MediaItemStatus.PLAYBACK_STATE_FINISHED;
                case Error:
                    return MediaItemStatus.PLAYBACK_STATE_ERROR;
                // Any other state, NoSource included, reports invalidated.
                default:
                    return MediaItemStatus.PLAYBACK_STATE_INVALIDATED;
            }
        }
    }

    /** The last position, duration and state that the remote player reported. */
    public static final class PlaybackInfo {
        public long position;
        public long duration;
        /**
         * A new session therefore reports invalidated until the player reports a state.
         */
        public MediaPlayerStatus.MediaState mediaState = MediaPlayerStatus.MediaState.NoSource;
    }
}
