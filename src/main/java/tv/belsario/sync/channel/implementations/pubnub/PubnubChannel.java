/*
 * A channel that hands subscribing, unsubscribing and publishing to the shared PubnubService. Each
 * override runs the base-class step first and then passes this channel, so the service can store
 * it under its channel ID and route decoded messages back to it.
 */
package tv.belsario.sync.channel.implementations.pubnub;

import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.BelsarioError;

/**
 * PubnubChannel:
 * Uses PubNub for synchronization
 */
public class PubnubChannel extends BaseChannel {
    
    public PubnubChannel(String channelID) {
        super(channelID);
    }
    
    @Override
    public void connect(IChannelProvider.IChannelStatusCallback connectionCallback) {
        super.connect(connectionCallback);
        PubnubService.getInstance().subscribe(this, connectionCallback);
    }

    @Override
    public void disconnect() {
        super.disconnect();
        PubnubService.getInstance().disconnect(this);
    }

    /**
     * Reports a generic disconnection to the inherited mConnectionCallback. The service's
     * subscribe callback reports PubNub disconnections straight to the status callback, not
     * through this method.
     */
    public void onDisconnection() {
        mConnectionCallback.onDisconnection(BelsarioError.newError("GENERIC_ERROR", "Disconnected"));
    }
    
    @Override
    public void send(SyncMessage message, ICommandCallback<Boolean> callback) {
        super.send(message, callback);
        PubnubService.getInstance().send(message, this, callback);
    }
}
