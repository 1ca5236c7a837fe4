package tv.belsario.sync.client.extension;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import tv.belsario.api.VideoTrackInfo;
import tv.belsario.api.session.VideoTrackStatus;
import tv.belsario.fetch.AppVideo;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.client.base.BaseSyncClient;
import tv.belsario.sync.client.base.BaseSyncClient.ConnectionState;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * Base class for extending a {@link BaseSyncClient}.
 *
 * Any of the implemented methods can first check validity
 * of an input parameters, and then pass to base implementation
 *
 * Subclasses can decide to implement these methods:
 *  - sub-class's method will use validity check result and decide to
 *    call base->method or not
 */
public class SyncClientExtension extends BaseSyncClient {

    /**
     * Every call not overridden here goes straight to the wrapped client, so extensions can be
     * stacked in a chain.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public BaseSyncClient delegate;

    /*
    Constructors
     */

    public SyncClientExtension(BaseSyncClient channel) {
        // Registering as a receiver is how incoming messages reach this extension and, via
        // onReceive, its own receivers.
        this.delegate = channel;
        this.delegate.addReceiver(this);
        // Runs inside the super constructor chain, before subclass field initializers run; a
        // subclass must not depend on its own initialized fields in init.
        init();
    }

    public void init() {
        // sub-classes override if needed
        // base implementation does nothing
    }

    /*
    Core
     */

    @Override
    public BaseChannel getChannel() {
        return delegate.getChannel();
    }

    @Override
    public void disconnect() {
        delegate.disconnect();
    }

    @Override
    public ConnectionState getConnectionState() {
        return delegate.getConnectionState();
    }

    @Override
    public boolean isSupported() {
        return delegate.isSupported();
    }

    @Override
    public void launchApplet(String appName) {
        delegate.launchApplet(appName);
    }

    @Override
    public void exit(String reason) {
        delegate.exit(reason);
    }

    @Override
    public void hello(String type) {
        delegate.hello(type);
    }

    /*
    Sync AO
     */

    // the client will ignore the pause message if canPause(video) returns false
    public boolean canPause(AppVideo video) {

        // default to true
        // override in sub classes to add logic specific to the device
        return true;
    }

    // the client will ignore the start message if canStart(video) returns false
    public boolean canStart(AppVideo video) {

        // default to true
        // override in sub classes to add logic specific to the device
        return true;
    }

    // the client will ignore the start message if canStartAt(video, position)
    // returns false
    public boolean canStartAt(AppVideo video, long position) {

        // default to true
        // override in sub classes to add logic specific to the device
        return true;
    }

    // the client will ignore the stop message if canStop(video, reason)
    // returns false
    public boolean canStop(AppVideo video, String reason) {

        // default to true
        // override in sub classes to add logic specific to the device
        return true;
    }

    // the client will ignore the seek message if canSeek(video, position)
    // returns false
    public boolean canSeek(AppVideo video, long position) {

        // default to true
        // override in sub classes to add logic specific to the device
        return true;
    }

    /**
     * Start time lives only on the delegate, so elapsed time stays consistent along the chain.
     */
    @Override
    public void setStartTime(Date startTime) {
        delegate.setStartTime(startTime);
    }

    @Override
    public long getElapsedTime() { return delegate.getElapsedTime(); }

    @Override
    public long getInactiveTime() { return delegate.getInactiveTime(); }

    @Override
    public void sendPause(AppVideo video) {
        // When canPause is false the call is dropped without any notice to the caller.
        if(canPause(video))
            delegate.sendPause(video);
    }

    @Override
    public void sendPlay(AppVideo video) {
        if(canStart(video))
            delegate.sendPlay(video);
    }

    @Override
    public void sendSeek(AppVideo video, long position) {
        if(canSeek(video, position))
            delegate.sendSeek(video, position);
    }

    @Override
    public void sendStartVideo(AppVideo video, long position) {
        if(canStartAt(video, position))
            delegate.sendStartVideo(video, position);
    }

    @Override
    public void sendStop(AppVideo video, String reason) {
        if(canStop(video, reason))
            delegate.sendStop(video, reason);
    }

    @Override
    public void startVideoWithUrl(AppVideo video, String videoURL) {
        if(canStartAt(video, 0))
            delegate.startVideoWithUrl(video, videoURL);
    }

    @Override
    public void stopVideoAt(AppVideo video, long position) {
        if(canStop(video, null))
            delegate.stopVideoAt(video, position);
    }

    @Override
    public void setActiveTracks(AppVideo video, List<VideoTrackInfo> activeTracks) {
        delegate.setActiveTracks(video, activeTracks);
    }

    @Override
    public VideoTrackStatus getTrackStatus() {
        return delegate.getTrackStatus();
    }

    /*
    Connection
     */

    @Override
    public void connect(final SyncChannelConfig channelConfig, final String alias, final boolean reconnect, final IChannelProvider.IChannelStatusCallback callback) {
        delegate.connect(channelConfig, alias, reconnect, callback);
    }

    @Override
    public IChannelProvider.IChannelStatusCallback getConnectionCallback() {
        return delegate.getConnectionCallback();
    }

    @Override
    public SyncChannelConfig getChannelConfig() {
        return delegate.getChannelConfig();
    }

    @Override
    public String getAlias() {
        return delegate.getAlias();
    }

    @Override
    public String getChannelId() {
        return delegate.getChannelId();
    }

    /*
    Crosstalk Message
     */

    @Override
    public void send(SyncMessage message, ICommandCallback callback) {
        delegate.send(message, callback);
    }

    @Override
    public void sendEvent(@NonNull String name, @NonNull JSONObject data) {
        delegate.sendEvent(name, data);
    }

    /*
    Incoming Message
     */

    /**
     * Incoming messages
     *
     * Sub-classes can decide to:
     * - pass the message on to receivers (or not)
     * @param message SyncMessage being received
     * @return true if the message should be passed on, false otherwise
     */
    public boolean shouldReceive(SyncMessage message) {
        return true;
    }

    /**
     * Filtered messages stop here and never reach this extension's receivers.
     */
    @Override
    public void onReceive(SyncMessage message) {
        if (shouldReceive(message)) {
            // send it through if allowed
            super.onReceive(message);
        }
    }

    /*
    Parent Traversal
     */

    // Return the top level ancestor in the chain of SyncClients
    public BaseSyncClient getRoot() {
        // Follows delegates until reaching one that is not an extension; that client is returned.
        return delegate instanceof SyncClientExtension ?
                ((SyncClientExtension) delegate).getRoot() :
                delegate;
    }

    // print out the chain of SyncClient objects
    public void logChain() {
        // Logs from this extension down to the base client, one line per link.
        Logger.v(logTag, "[Sync Extension] " + this.getClass().getSimpleName());
        if (delegate instanceof SyncClientExtension) {
            SyncClientExtension client = (SyncClientExtension) delegate;
            client.logChain();
        } else {
            Logger.v(logTag, "[Sync Base] " + delegate.getClass().getSimpleName());
        }
    }
}
