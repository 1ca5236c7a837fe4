/*
 * Default sync client whose playback commands go straight to the Cast remote player through
 * GoogleCastFacade. Play, pause, seek, stop, start-video and track selection do not call the base
 * implementation, so only the device acts on them. connect and disconnect keep the base behaviour
 * and add registration and removal of this client as the remote player status listener. Status
 * updates and exit requests are only logged.
 */
package tv.belsario.cast.client;

import text.StringBuilderHelper;

import androidx.datastore.preferences.protobuf.ConcatLog;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.RemoteMediaPlayer;

import java.util.Arrays;
import java.util.List;

import logging.LogHelper;

import tv.belsario.api.VideoTrackInfo;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.client.DefaultSyncClient;
import tv.belsario.fetch.AppVideo;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.implementations.googlecast.GoogleCastFacade;
import tv.belsario.utils.Logger;

public class CastSyncHybridClient extends DefaultSyncClient implements RemoteMediaPlayer.OnStatusUpdatedListener {

    private static final String TAG = "GCSyncHybridClient";

    @Override
    public void sendPlay(AppVideo appVideo) {
        Logger.v(TAG, "Sent play message");
        // The base sendPlay is not called, so the play command goes only to the device.
        GoogleCastFacade.getInstance().play();

    }

    @Override
    public void disconnect() {
        super.disconnect();
        // Removes the listener that connect registered, after the base teardown.
        GoogleCastFacade.getInstance().unRegisterRemoteMediaPlayerStatusListener(this);
        logState();
    }

    @Override
    public void sendStartVideo(AppVideo appVideo, long position) {
        Logger.v(TAG, "Sent START_VIDEO message");
        MediaInfo info = CastMediaConverter.toMediaInfo(appVideo);
        // Converts the video with CastMediaConverter and loads it on the device at the given start
        // position.
        GoogleCastFacade.getInstance().load(info, position);
    }


    @Override
    public void exit(String reason) {
        // The exit request is only logged with its reason; the base exit is not called.
        ConcatLog.log("EXIT called with reason ignored, reason:", reason, TAG);
    }

    @Override
    public void sendStop(AppVideo appVideo, String guid) {
        Logger.v(TAG, "Sent stop message");
        GoogleCastFacade.getInstance().stop();
    }

    @Override
    public void setActiveTracks(AppVideo appVideo, List<VideoTrackInfo> tracks) {
        // A null list leaves the device tracks unchanged; otherwise the IDs are sent in list
        // order, so an empty list sends an empty array.
        if (tracks == null) {
            Logger.w(TAG, "Warning: Trying to set active tracks with null list!");
            return;
        }

        long activeTracks[] = new long[tracks.size()];

        for (int i = 0; i < tracks.size(); i++) {
            activeTracks[i] = tracks.get(i).getId();
        }

        Logger.v(TAG, "Send active tracks: " + Arrays.toString(activeTracks));
        GoogleCastFacade.getInstance().setActiveTracks(activeTracks);
    }

    @Override
    public void connect(final SyncChannelConfig scc, String appId, final boolean activityVisible, final IChannelProvider.IChannelStatusCallback cb) {
        Logger.v(TAG, "In connect for GCSyncClient");
        super.connect(scc, appId, activityVisible, cb);
        // Registered after the base connect, so device status updates start reaching
        // onStatusUpdated once the base connection has started.
        GoogleCastFacade.getInstance().registerRemoteMediaPlayerStatusListener(this);
    }

    @Override
    public void sendPause(AppVideo appVideo) {
        Logger.v(TAG, "Sent pause message");
        GoogleCastFacade.getInstance().pause();
    }

    @Override
    public void sendSeek(AppVideo appVideo, long newPosition) {
        Logger.v(TAG, String.format(StringBuilderHelper.concat(newPosition, "Sent seek message: position = ")));
        GoogleCastFacade.getInstance().seek(newPosition);
    }

    @Override
    public void onStatusUpdated() {
        // Logs the current media status, or "null" when there is none; the status is not converted
        // or passed to onReceive.
        LogHelper.appendAndLog(new StringBuilder("onStatusUpdated = "), (GoogleCastFacade.getInstance().getMediaStatus() != null) ? GoogleCastFacade.getInstance().getMediaStatus().toString() : "null", TAG);
    }

}
