/*
 * Sync client that drives the Cast remote media player through the GoogleCastFacade singleton and
 * uses no sync channel. Each playback command first calls the base implementation and then issues
 * the matching facade call. Device status flows the other way: onStatusUpdated converts the
 * facade's MediaStatus with CastMediaConverter and feeds it into onReceive, which also stamps the
 * start time. connect runs prepareConnection, which stores the callback, registers this listener
 * and clears the start time, and then completeConnection, which marks the client connected,
 * injects a local HELLO and requests a first status. disconnect unregisters the listener
 * registered during that sequence.
 */
package tv.belsario.cast.client;

import text.StringBuilderHelper;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tv.belsario.api.VideoTrackInfo;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.client.base.BaseSyncClient;
import tv.belsario.fetch.AppVideo;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.channel.implementations.googlecast.GoogleCastFacade;
import tv.belsario.sync.message.HelloMessage;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.Logger;

/*
 * Sync client for Cast
 */

public class CastDefaultClient extends BaseSyncClient implements RemoteMediaPlayer.OnStatusUpdatedListener {

    private static final String TAG = "GCDefaultClient";

    public CastDefaultClient() {
    }

    @Override
    public BaseChannel getChannel() {
        // No sync channel is used; commands go to the device through the facade.
        return null;
    }

    @Override
    public void onStatusUpdated() {
        MediaStatus status = GoogleCastFacade.getInstance().getMediaStatus();
        Logger.v(TAG, String.format(Locale.US, "Got media status = %s", status));
        // The converter returns null when the status has no media info or no content ID, and such
        // updates are dropped.
        VideoStatusMessage message = CastMediaConverter.toVideoStatusMessage(status);
        if (message != null) {
            onReceive(message);
        }
    }

    @Override
    public void disconnect() {
        super.disconnect();
        // Undoes the listener registration from prepareConnection, so status updates stop reaching
        // this client.
        GoogleCastFacade.getInstance().unRegisterRemoteMediaPlayerStatusListener(this);
        logState();
    }

    @Override
    public void hello(String s) {
        Logger.w(TAG, "Hello NOT implemented!");
    }

    @Override
    public void launchApplet(String appName) {
        super.launchApplet(appName);
        Logger.w(TAG, "Launch Applet NOT implemented!");
    }

    @Override
    public void exit(String reason) {
        super.exit(reason);
    }

    public void prepareConnection(SyncChannelConfig scc, String appId, boolean activityVisible, final IChannelProvider.IChannelStatusCallback cb) {
        // Stored so that completeConnection, which a subclass may override, can report success to
        // the caller.
        connectionCallback = cb;
        GoogleCastFacade.getInstance().registerRemoteMediaPlayerStatusListener(this);
        // Cleared here and set to the current time by onReceive on every message, including the
        // local HELLO that completeConnection injects.
        setStartTime((Date) null);
    }

    @Override
    public void sendPlay(AppVideo appVideo) {
        super.sendPlay(appVideo);
        Logger.v(TAG, "Sent play message");
        GoogleCastFacade.getInstance().play();
    }

    @Override
    public void sendPause(AppVideo appVideo) {
        super.sendPause(appVideo);
        Logger.v(TAG, "Sent pause message");
        GoogleCastFacade.getInstance().pause();
    }

    @Override
    public void sendStartVideo(AppVideo appVideo, long position) {
        super.sendStartVideo(appVideo, position);
        Logger.v(TAG, "Sent START_VIDEO message");
        // Loads the converted media on the device, starting at the given position.
        MediaInfo info = CastMediaConverter.toMediaInfo(appVideo);
        GoogleCastFacade.getInstance().load(info, position);
    }


    @Override
    public void sendSeek(AppVideo appVideo, long newPosition) {
        super.sendSeek(appVideo, newPosition);
        Logger.v(TAG, String.format(StringBuilderHelper.concat(newPosition, "Sent seek message: position = ")));
        GoogleCastFacade.getInstance().seek(newPosition);
    }

    @Override
    public void sendStop(AppVideo appVideo, String guid) {
        super.sendStop(appVideo, guid);
        Logger.v(TAG, "Sent stop message");
        GoogleCastFacade.getInstance().stop();
    }

    @Override
    public void setActiveTracks(AppVideo appVideo, List<VideoTrackInfo> tracks) {
        // A null list leaves the device tracks unchanged, while an empty list sends an empty ID
        // array.
        if (tracks == null) {
            Logger.w(TAG, "Warning: Trying to set active tracks with null list!");
            return;
        }

        // Track IDs are copied in list order; for example, tracks with IDs 1 and 3 produce [1, 3].
        long activeTracks[] = new long[tracks.size()];

        for (int i = 0; i < tracks.size(); i++) {
            activeTracks[i] = tracks.get(i).getId();
        }

        Logger.v(TAG, "Send active tracks: " + Arrays.toString(activeTracks));
        GoogleCastFacade.getInstance().setActiveTracks(activeTracks);
    }

    @Override
    public void connect(final SyncChannelConfig scc, final String appId, final boolean activityVisible, final IChannelProvider.IChannelStatusCallback cb) {
        Logger.v(TAG, "In connectToChannel for GCSyncClient");

        // The order matters: the base connect runs first, then prepareConnection stores the
        // callback that completeConnection reports to, which subclasses can replace.
        super.connect(scc, appId, activityVisible, cb);

        prepareConnection(scc, appId, activityVisible, cb);
        completeConnection(scc, appId, activityVisible, cb);
    }

    public void completeConnection(SyncChannelConfig scc, String appId, boolean activityVisible, IChannelProvider.IChannelStatusCallback cb) {
        // Marks the client connected at once, without waiting for the device, and reports success
        // to the stored connectionCallback rather than to the cb argument.
        connectionState = BaseSyncClient.ConnectionState.CONNECTED;
        if (connectionCallback != null) {
            connectionCallback.onConnectionSuccess();
        }
        // Feed a local HELLO message to this client

        SyncMessage helloMessage = new HelloMessage();
        // The header values mark the message as a local one; passing it through onReceive runs the
        // normal HELLO handling and sets the start time.
        helloMessage.getHeader().ss = "FAKE";
        helloMessage.getHeader().senderID = "SELF";
        onReceive(helloMessage);

        // Request an immediate status update
        GoogleCastFacade.getInstance().requestStatus();
    }

    @Override
    public boolean isSupported() {
        // Support depends on whether the facade reports a video playing right now.
        return GoogleCastFacade.getInstance().isVideoPlaying();
    }

    @Override
    public void onReceive(SyncMessage syncMessage) {
        super.onReceive(syncMessage);
        // Every received message, whether from the device status or injected locally, resets the
        // start time to now after the base handling.
        setStartTime(new Date());
    }
}
