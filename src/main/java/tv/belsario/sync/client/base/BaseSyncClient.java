/*
 * Base sync client that keeps a client's alias, channel config, connection state, status callback,
 * start time and last-receive time, and gives every operation a default that only logs. Subclasses
 * override these operations to do real work. connect stores the alias and config, or reports a
 * failure when the config is null. Incoming messages arrive through onReceive, which timestamps
 * them, logs them and re-emits them to receivers added with addReceiver. A SyncClientExtension
 * adds itself to its delegate this way, so messages pass up a chain of wrapping clients.
 */
package tv.belsario.sync.client.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.datastore.preferences.protobuf.ConcatLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import tv.belsario.api.VideoTrackInfo;
import tv.belsario.api.session.VideoTrackStatus;
import tv.belsario.fetch.AppVideo;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.StringUtils;
import tv.belsario.utils.BelsarioError;

public abstract class BaseSyncClient extends SyncMessageEmitter implements SyncMessageEmitter.SyncMessageReceiver {
    protected final String logTag = "BaseSyncClient";

    public enum ConnectionState {
        CONNECTING,
        CONNECTED,
        NOT_CONNECTED
    }

    protected String alias = "";
    private SyncChannelConfig channelConfig = null;
    /**
     * Nothing in this class changes the state after construction, so it reads NOT_CONNECTED unless
     * a subclass assigns it. getConnectionState and logState report whatever the subclass sets.
     */
    protected ConnectionState connectionState = ConnectionState.NOT_CONNECTED;
    protected IChannelProvider.IChannelStatusCallback connectionCallback = null ;
    private Date startTime = null;
    private long lastReceiveTime = System.currentTimeMillis();

    /*
    Core
     */

    @Nullable
    public abstract BaseChannel getChannel();

    /**
     * Defaults to false so a client counts as unsupported until a subclass overrides this.
     */
    public boolean isSupported() {
        return false;
    }

    public void launchApplet(String appName) {
        ConcatLog.log("LAUNCH_APPLET called ", appName, logTag);
    }

    public void exit(String reason) {
        ConcatLog.log("EXIT called - reason: ", reason, logTag);
    }

    public void hello(String type) {
        Logger.d(logTag, "HELLO called");
    }

    public void disconnect() {
        Logger.d(logTag, "DISCONNECT called");
    }

    public ConnectionState getConnectionState() { return connectionState; }

    /*
    Sync AO's
     */

    public void sendPause(AppVideo video) {
        Logger.d(logTag, String.format("PAUSE called %s", video));
    }

    public void sendPlay(AppVideo video) {
        Logger.d(logTag, String.format("START called %s", video));
    }

    public void sendSeek(AppVideo video, long position) {
        Logger.d(logTag, String.format("SEEK called %s to position %d", video, position));
    }

    public void sendStartVideo(AppVideo video, long position) {
        Logger.d(logTag, String.format("START called %s at position %d", video, position));
    }

    public void sendStop(AppVideo video, String reason) {
        Logger.d(logTag, String.format("STOP called %s with reason %s", video, reason));
    }

    public void startVideoWithUrl(AppVideo video, String videoURL) {
        Logger.d(logTag, String.format("START called %s with url %s", video, videoURL));
    }

    public void stopVideoAt(AppVideo video, long position) {
        Logger.d(logTag, String.format("STOP called %s at position %d", video, position));
    }

    /*
    Track Selection
     */
    public void setActiveTracks(AppVideo video, List<VideoTrackInfo> activeTracks) {
        Logger.d(logTag, "SET ACTIVE TRACKS called");
    }

    public VideoTrackStatus getTrackStatus() {
        Logger.v(logTag, "GET TRACK STATUS called");
        // Returns a new empty status on each call, so callers cannot share or mutate one base
        // instance.
        return new VideoTrackStatus();
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public long getElapsedTime() {
        // The result is milliseconds since setStartTime. For example, a start time set 1500 ms ago
        // gives 1500. The sentinel -1 means setStartTime was never called or was given null.
        if (startTime != null)
            return (new Date()).getTime() - startTime.getTime();
        return -1;
    }

    /**
     * Milliseconds since this client last received a message (or was made, if it never did).
     */
    public long getInactiveTime() {
        return System.currentTimeMillis() - lastReceiveTime;
    }

    public void connect(final SyncChannelConfig channelConfig,
                        final String alias,
                        final boolean reconnect,
                        final IChannelProvider.IChannelStatusCallback callback) {
        Logger.d(logTag, String.format("Connect to channel = %s alias = %s", channelConfig, alias));
        // With a null config the alias and config stay unchanged, and failure is reported only
        // when a callback was passed; otherwise the call does nothing. A non-null config is stored
        // without calling the callback or changing connectionState, so subclasses must report
        // success themselves.
        if (channelConfig == null) {
            if (callback != null) {
                // Create a generic error
                BelsarioError error = BelsarioError.newError("GENERIC_ERROR", "Got null channel");
                callback.onConnectionFailure(error);
            }
        } else {
            this.alias = alias;
            this.channelConfig = channelConfig;
        }
    }

    /*
    Crosstalk
     */

    private void logMessage(SyncMessage message) {
        // The simple class name goes through StringUtils.subString with a limit of 32, and %-32s
        // left-aligns it in a 32-wide column. This lines up emitted-message logs from different
        // client classes.
        Logger.v(logTag, "[EMIT] " + String.format("%-32s %s", StringUtils.subString(this.getClass().getSimpleName(),32), message.toString()));
    }

    public void send(SyncMessage message, ICommandCallback callback) {
        Logger.d(logTag, String.format("SEND called %s", message));
    }

    public void sendEvent(@NonNull String name, @NonNull JSONObject data) {
        Logger.d(logTag, "SEND EVENT called with name=" + name + " and data=" + data);
    }

    // return the channel config we are connected to if any, which may be null
    public SyncChannelConfig getChannelConfig() {
        return this.channelConfig;
    }

    public IChannelProvider.IChannelStatusCallback getConnectionCallback() {
        return this.connectionCallback;
    }

    public String getAlias() { return this.alias; }
    /**
     * The id comes from the live channel, not the stored config. It is the empty string when
     * getChannel returns null, such as before a subclass has a channel.
     */
    public String getChannelId() {
        BaseChannel baseChannel = getChannel();
        if (baseChannel != null) {
            return baseChannel.getChannelID();
        }
        return "";
    }

    /*
    Helper Methods
     */

    public void logState() {
        // Calls getConnectionState instead of reading the field, so a subclass override is what
        // gets logged. A null channelConfig logs as an empty channel id.
        Logger.d(logTag, String.format("%-32s %-20s %-32s %-16s",
                StringUtils.subString(this.getClass().getSimpleName(), 32),
                StringUtils.subString(alias,20),
                StringUtils.subString(channelConfig != null ? channelConfig.getChannelId() : "", 32),
                StringUtils.subString(getConnectionState().toString(),16)
            ));
    }

    /*
    Overrides
     */

    public void onReceive(SyncMessage message) {
        // The receive time is stamped before emitting, so a receiver that checks getInactiveTime
        // during emit sees about zero.
        lastReceiveTime = System.currentTimeMillis();
        logMessage(message);
        emit(message);
    }

    // User initiated the stop
    public static final String STOP_BY_USER = "stop_by_user";
    // Implicit stop
    public static final String STOP_IMPLICIT = "stop_implicit";

    /**
     * Source retention means the compiler discards this marker annotation, so it enforces nothing
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StopReasonConstant {}

    public static final String SCREEN_APP_CONNECTION_FAILURE = "SCREEN_APP_CONNECTION_FAILURE";

    public static final String SCREEN_APP_UNLAUNCHED = "SCREEN_APP_UNLAUNCHED";

    public static final String SCREEN_APP_DISCONNECTED = "SCREEN_APP_DISCONNECTED";

    public static final String USER_INVOKED_DISCONNECT = "USER_INVOKED_DISCONNECT";

    // WiFi changed
    public static final String WIFI_CHANGED = "WIFI_CHANGED";
    public static final String UNKNOWN_REASON = "UNKNOWN_REASON";

    @Retention(RetentionPolicy.SOURCE)
    public @interface ChannelReasonConstant {}

}
