/*
 * Feeds a SyncMessageState from the client's incoming messages and reports connection success to
 * the caller only after that state has seen at least one message. connect wraps the caller's
 * callback: if a message has already arrived when the channel reports success, the success is
 * forwarded right away; otherwise onReceive sends it when a message arrives. connectionNotified
 * keeps onReceive from notifying again once success has been reported. sendStartVideo, connect and
 * disconnect each clear the state and reset that flag.
 */
package tv.belsario.d.a.b.j.b.state;

import tv.belsario.api.session.VideoTrackStatus;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.fetch.AppVideo;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.client.base.BaseSyncClient;
import tv.belsario.sync.client.extension.SyncClientExtension;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.BelsarioError;

public class SyncPlayerExtension extends SyncClientExtension {

    private SyncMessageState state;
    private boolean connectionNotified;

    public SyncMessageState getSyncState() {
        return state;
    }

    public SyncPlayerExtension(BaseSyncClient syncClient) {
        super(syncClient);
    }

    @Override
    public void init() {
        state = new SyncMessageState();
        connectionNotified = false;
        // Registering state as a receiver is how messages reach it; state is null until init runs.
        addReceiver(state);
    }

    @Override
    public void sendStartVideo(AppVideo videoInfo, long resumePosition) {
        super.sendStartVideo(videoInfo, resumePosition);
        state.clear();
        connectionNotified = false;
    }

    @Override
    public void connect(SyncChannelConfig channelConfig, String applicationID, boolean reconnecting, IChannelProvider.IChannelStatusCallback callback) {
        state.clear();
        connectionNotified = false;
        // The caller's callback is not passed on directly; it is wrapped so that success can be
        // held back.
        delegate.connect(channelConfig, applicationID, reconnecting, new IChannelProvider.IChannelStatusCallback() {

            @Override
            public void onConnectionSuccess() {
                // notify connection success only after a sync message has been received
                if (state.hasReceivedMessage) {
                    callback.onConnectionSuccess();
                    // Prevents onReceive from reporting success a second time.
                    connectionNotified = true;
                }
            }

            @Override
            public void onConnectionFailure(BelsarioError connectionFailureError) {
                // Failures and disconnections are forwarded unchanged and at once.
                callback.onConnectionFailure(connectionFailureError);
            }

            @Override
            public void onDisconnection(BelsarioError disconnectionError) {
                callback.onDisconnection(disconnectionError);
            }
        });
    }

    @Override
    public void disconnect() {
        super.disconnect();
        state.clear();
        connectionNotified = false;
    }

    @Override
    public boolean isSupported() {
        // Supported only while the last hello or status message reported a video in progress.
        return state.videoInProgress;
    }

    @Override
    public VideoTrackStatus getTrackStatus() {
        return getSyncState().closedCaptions;
    }

    @Override
    public void onReceive(SyncMessage syncMessage) {
        super.onReceive(syncMessage);
        // send connection success once, after the first sync message has been received
        if (!connectionNotified && state.hasReceivedMessage) {
            // With no callback set, connectionNotified stays false and the next message tries
            // again.
            if (getConnectionCallback() != null) {
                getConnectionCallback().onConnectionSuccess();
                connectionNotified = true;
            }
        }
    }
}
