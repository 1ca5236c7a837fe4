/*
 * Drives a remote receiver over a sync channel. Each playback or lifecycle command first runs the
 * base class handler, then builds a matching SyncMessage and hands it to send, which forwards it
 * to the current channel if one exists. connect picks or replaces the channel by channel ID,
 * registers this client as its receiver, and tracks the connection state through a callback that
 * also passes each outcome on to the stored connectionCallback. The state and channel fields are
 * shared by connect, disconnect and send, so commands issued while no channel exists reach the
 * base class but are not transmitted. Each incoming message resets the start time to the moment of
 * receipt.
 */
package tv.belsario.sync.client;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import tv.belsario.api.VideoStreamInfo;
import tv.belsario.api.VideoTrackInfo;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.client.base.BaseSyncClient;
import tv.belsario.fetch.AppVideo;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.channel.factory.SyncChannelFactory;
import tv.belsario.sync.message.ClosedCaptionsMessage;
import tv.belsario.sync.message.ExitMessage;
import tv.belsario.sync.message.HelloMessage;
import tv.belsario.sync.message.LaunchAppletMessage;
import tv.belsario.sync.message.PauseMessage;
import tv.belsario.sync.message.PlayMessage;
import tv.belsario.sync.message.SeekMessage;
import tv.belsario.sync.message.StartMessage;
import tv.belsario.sync.message.StopMessage;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.SyncMessageEvent;
import tv.belsario.sync.message.VideoInfoMessage;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class DefaultSyncClient extends BaseSyncClient {

    private static final String LOG_TAG = "DefaultSyncClient";

    /**
     * Starts as NOT_CONNECTED; connect sets CONNECTING before calling the channel, and after that
     * only the channel callbacks or disconnect change it.
     */
    private ConnectionState state = ConnectionState.NOT_CONNECTED;
    /**
     * Null until connect or a test setter supplies one; send drops messages without error while it
     * is null.
     */
    private BaseChannel channel = null;

    /*
     * Constructor(s)
     */

    public DefaultSyncClient() {
    }

    /**
     * used only for testing
     */
    @VisibleForTesting
    public DefaultSyncClient(BaseChannel channel) {
        this();
        // An injected channel is reused by connect when its ID matches the requested config, so
        // tests can skip the factory.
        this.channel = channel;
    }

    @Override
    public ConnectionState getConnectionState() {
        return state;
    }

    @Override
    public BaseChannel getChannel() {
        return this.channel;
    }

    /*
     * Disconnect
     */

    @Override
    public void disconnect() {
        // The base disconnect runs first. State is reset even when there is no channel, so
        // getConnectionState reads NOT_CONNECTED afterwards either way. The channel reference is
        // kept, so a later connect with the same ID reuses it.
        super.disconnect();
        if (this.channel != null) {
            this.channel.disconnect();
        }
        state = ConnectionState.NOT_CONNECTED;
        logState();
    }

    /*
     * Lifecycle Commands
     */

    @Override
    public void hello(String reason) {
        super.hello(reason);

        SyncMessage msg = new HelloMessage();
        // The reason travels in the message's type field, not in its param.
        msg.setType(reason);

        send(msg, null);
        Logger.d(LOG_TAG, String.format("[%s] Sent HELLO message %s", getClass().getSimpleName(), msg));
    }

    @Override
    public void launchApplet(String link) {
        super.launchApplet(link);

        SyncMessage msg = new LaunchAppletMessage(link);

        send(msg, null);
    }

    @Override
    public void exit(String param) {
        super.exit(param);

        SyncMessage msg = new ExitMessage();
        // A null or empty param leaves the message without one; a non-empty param is lowercased,
        // so "Back" is sent as "back".
        if (!TextUtils.isEmpty(param)) {
            msg.setParam(param.toLowerCase());
        }

        send(msg, null);
        Logger.d(LOG_TAG, String.format("[%s] Sent EXIT message %s", getClass().getSimpleName(), msg));
    }

    @Override
    public void sendEvent(@NonNull String eventName, @NonNull JSONObject eventData) {
        super.sendEvent(eventName, eventData);

        SyncMessageEvent msg = new SyncMessageEvent();
        msg.setEventName(eventName);
        msg.setEventData(eventData);

        send(msg, null);
        Logger.d(LOG_TAG, String.format("[%s] Sent EVENT message %s", getClass().getSimpleName(), msg));
    }

    @Override
    public void sendPause(AppVideo appVideo) {
        super.sendPause(appVideo);

        SyncMessage msg = new PauseMessage();

        send(msg, null);
        Logger.d(LOG_TAG, String.format("[%s] Sent PAUSE message %s", getClass().getSimpleName(), msg));
    }

    @Override
    public void sendPlay(AppVideo appVideo) {
        super.sendPlay(appVideo);

        SyncMessage msg = new PlayMessage();

        send(msg, null);
        Logger.d(LOG_TAG, String.format("[%s] Sent PLAY message %s", getClass().getSimpleName(), msg));
    }

    @Override
    public void sendSeek(AppVideo appVideo, long pos) {
        super.sendSeek(appVideo, pos);

        SyncMessage msg = new SeekMessage(pos);

        send(msg, null);
        Logger.d(LOG_TAG, String.format("[%s] Sent SEEK message %s", getClass().getSimpleName(), msg));
    }

    @Override
    public void sendStartVideo(AppVideo appVideo, long pos) {
        super.sendStartVideo(appVideo, pos);

        // The position comes from pos and the URL from the video's own stream info, whereas
        // startVideoWithUrl always starts at 0 with a URL from the caller.
        SyncMessage msg = startMessage(appVideo, pos, appVideo.getStreamInfo().getVideoURL());

        send(msg, null);
        Logger.d(LOG_TAG, String.format("[%s] Sent START_VIDEO message %s", getClass().getSimpleName(), msg));
    }

    @Override
    public void startVideoWithUrl(AppVideo appVideo, String videoURL) {
        super.startVideoWithUrl(appVideo, videoURL);

        SyncMessage msg = startMessage(appVideo, 0, videoURL);

        send(msg, null);
        Logger.d(LOG_TAG, String.format("[%s] Sent START_VIDEO message %s", getClass().getSimpleName(), msg));
    }

    /**
     * Stops the video where the receiver has moved it to the given position.
     */
    @Override
    public void stopVideoAt(AppVideo appVideo, long position) {
        super.stopVideoAt(appVideo, position);

        // The seek goes out before the stop, so the receiver has reached the given position when
        // it stops; both are sent with no callback. The log line prints only the stop message.
        send(new SeekMessage(position), null);
        SyncMessage msg = new StopMessage();

        send(msg, null);
        Logger.d(LOG_TAG, String.format("[%s] Sent SEEK and STOP message %s", getClass().getSimpleName(), msg));
    }

    /**
     * The returned message is the same object as the cast view below, so every setter fills the
     * StartMessage that is sent.
     */
    private SyncMessage startMessage(AppVideo appVideo, long pos, String videoURL) {
        SyncMessage msg = new StartMessage(pos);

        // StartMessage must be a VideoInfoMessage for this cast to succeed; otherwise a
        // ClassCastException is thrown here.
        VideoInfoMessage videoInfoMessage = (VideoInfoMessage)msg;

        // Populate fields from each component
        videoInfoMessage.setTitle(appVideo.getTitle());
        videoInfoMessage.setGUID(appVideo.getGuid());
        videoInfoMessage.setVideoURL(videoURL);
        videoInfoMessage.setIsLive(appVideo.isLive());
        videoInfoMessage.setImageURL(appVideo.getImageUrl());

        videoInfoMessage.setVideoDescription(appVideo.getMetadata().getDescription());
        // The cue points are copied into a new ArrayList, so later changes to the video's metadata
        // list do not alter this message.
        videoInfoMessage.setCuepoints(new ArrayList<>(appVideo.getMetadata().getCuePoints()));
        videoInfoMessage.setCustomMetadata(appVideo.getMetadata().getCustomMetadata());

        VideoStreamInfo videoStreamInfo = appVideo.getStreamInfo();
        // The screen protocol and DRM objects are read without null checks, so the video's stream
        // info must supply both.
        videoInfoMessage.setProtocolType(videoStreamInfo.getScreenProtocol().getValue());
        videoInfoMessage.setDrmType(videoStreamInfo.getDRM().getValue());
        videoInfoMessage.setDrmLicenseURL(videoStreamInfo.getDrmLicenseURL());
        videoInfoMessage.setDrmCustomData(videoStreamInfo.getDrmCustomData());
        videoInfoMessage.setCustomStreamInfo(videoStreamInfo.getCustomStreamInfo());
        return msg;
    }

    @Override
    public void sendStop(AppVideo appVideo, String param) {
        super.sendStop(appVideo, param);

        SyncMessage msg = new StopMessage();
        msg.setParam(param);

        send(msg, null);
        Logger.d(LOG_TAG, String.format("[%s] Sent STOP message %s", getClass().getSimpleName(), msg));
    }

    /**
     * Set active tracks
     */
    @Override
    public void setActiveTracks(AppVideo appVideo, List<VideoTrackInfo> trackInfoList) {
        // A null list is logged as a warning and nothing is sent, and the base class is not called
        // on this path.
        if (trackInfoList == null) {
            Logger.w(LOG_TAG, "Trying to set active tracks with null list!");
            return;
        }

        // Only the first track counts: for tracks with IDs 7 and 9 the message carries "7", and an
        // empty list yields "".
        String trackId = trackInfoList.isEmpty() ? "" : String.valueOf(trackInfoList.get(0).getId());
        ClosedCaptionsMessage msg = new ClosedCaptionsMessage(trackId);
        send(msg, null);

        Logger.v(LOG_TAG, String.format("[%s] Sent CLOSED CAPTIONS message %s", getClass().getSimpleName(), msg));

    }

    /*
     * Connection
     */

    @Override
    public void connect(final SyncChannelConfig channelConfig,
                        String deviceName,
                        final boolean mIsRetry,
                        IChannelProvider.IChannelStatusCallback connectionCallback) {

        super.connect(channelConfig, deviceName, mIsRetry, connectionCallback);

        // Stored on the instance because the anonymous callback below reads it through
        // DefaultSyncClient.this, so each connect call redirects where outcomes are reported.
        this.connectionCallback = connectionCallback;

        if (channel != null) {
            // A channel with the same ID is kept along with its current alias. Only a different
            // ID, or no channel at all, builds a new channel from the factory and adopts
            // deviceName as the alias.
            if(!channel.getChannelID().equals(channelConfig.getChannelId())) {
                // We have valid channel, with a different channel ID than current request. Disconnect
                // from old and connect to new

                channel.disconnect();
                channel = null;
                channel = SyncChannelFactory.create(channelConfig);
                alias = deviceName;
            }
        } else {
            channel = SyncChannelFactory.create(channelConfig);
            alias = deviceName;
        }

        // The start time is cleared on every connect; onReceive sets it again when a message
        // arrives.
        setStartTime((Date)null);
        channel.addReceiver(this);

        // Set before channel.connect, so a callback fired synchronously inside that call still
        // leaves the final state in place.
        state = ConnectionState.CONNECTING;
        channel.connect(new IChannelProvider.IChannelStatusCallback() {
            @Override
            public void onConnectionSuccess() {
                // Each callback updates state and logs it before notifying the caller, so the
                // caller already sees the new state from getConnectionState.
                state = ConnectionState.CONNECTED;
                logState();
                DefaultSyncClient.this.connectionCallback.onConnectionSuccess();
            }

            @Override
            public void onConnectionFailure(BelsarioError error) {
                state = ConnectionState.NOT_CONNECTED;
                logState();
                DefaultSyncClient.this.connectionCallback.onConnectionFailure(error);
            }

            @Override
            public void onDisconnection(BelsarioError error) {
                state = ConnectionState.NOT_CONNECTED;
                logState();
                DefaultSyncClient.this.connectionCallback.onDisconnection(error);
            }
        });
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public void setChannel(BaseChannel channel) {
        this.channel = channel;
    }

    /*
     * IMessageSender
     */

    @Override
    public void send(SyncMessage msg, ICommandCallback callback) {
        // The base class sees every message, even one that is then dropped because no channel
        // exists.
        super.send(msg, callback);

        if (channel != null) {
            channel.send(msg, callback);
        }
    }

    /*
     * IMessageReceiver
     */

    @Override
    public void onReceive(SyncMessage msg) {
        super.onReceive(msg);

        // Each received message overwrites the start time, so it always marks the latest receipt.
        setStartTime(new Date());
    }

}
