/*
 * Stand-in for Conviva's Media3 ExoPlayer module (not served): ConvivaVideoAnalytics.setPlayer
 * loads this class by name for an androidx.media3 ExoPlayer; it reports the player's state and
 * seeks to the Conviva session.
 */
package com.conviva.playerinterface;

import android.os.Handler;
import androidx.media3.common.Player;
import com.conviva.internal.ModuleInterface;
import com.conviva.sdk.ConvivaSdkConstants;
import com.conviva.sdk.ConvivaVideoAnalytics;

public class CVMediaExoPlayerListener implements ModuleInterface, Player.Listener {
    private final Player player;
    private final ConvivaVideoAnalytics analytics;

    public CVMediaExoPlayerListener(Object player, ConvivaVideoAnalytics analytics) {
        this.player = (Player) player;
        this.analytics = analytics;
    }

    @Override
    public void initializeModule() {
        // Conviva calls this on its own executor; the player is read on its application thread.
        new Handler(player.getApplicationLooper()).post(() -> {
            player.addListener(this);
            reportState();
        });
    }

    @Override
    public void releaseModule() {
        new Handler(player.getApplicationLooper()).post(() -> player.removeListener(this));
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        reportState();
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        reportState();
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition,
                                        int reason) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            analytics.reportPlaybackMetric(ConvivaSdkConstants.PLAYBACK.SEEK_STARTED, newPosition.positionMs);
            analytics.reportPlaybackMetric(ConvivaSdkConstants.PLAYBACK.SEEK_ENDED, newPosition.positionMs);
        }
    }

    private void reportState() {
        ConvivaSdkConstants.PlayerState state;
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                state = ConvivaSdkConstants.PlayerState.BUFFERING;
                break;
            case Player.STATE_READY:
                state = player.isPlaying() ? ConvivaSdkConstants.PlayerState.PLAYING
                        : ConvivaSdkConstants.PlayerState.PAUSED;
                break;
            case Player.STATE_ENDED:
            case Player.STATE_IDLE:
                state = ConvivaSdkConstants.PlayerState.STOPPED;
                break;
            default:
                state = ConvivaSdkConstants.PlayerState.UNKNOWN;
        }
        analytics.reportPlaybackMetric(ConvivaSdkConstants.PLAYBACK.PLAYER_STATE, state);
    }
}
