/*
 * Extends the default Cast client with a sync channel built from the channel config, so messages
 * reach the receiver over that channel as well as through the base client. The completeConnection
 * override replaces the parent's version: the parent's immediate CONNECTED state, local HELLO and
 * status request are skipped, and the channel is created if needed, connected, and its result
 * tracked in connectionState. send hands each message to the base client first and then to the
 * channel when one exists. disconnect tears down the base client and then the channel.
 * onStatusUpdated only logs the media status, so status updates are not turned into
 * VideoStatusMessages here.
 */
package tv.belsario.cast.client;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.MediaStatus;

import org.json.JSONObject;

import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.client.base.BaseSyncClient;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.channel.factory.SyncChannelFactory;
import tv.belsario.sync.channel.implementations.googlecast.GoogleCastFacade;
import tv.belsario.sync.message.HelloMessage;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.SyncMessageEvent;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class CastCustomChannelClient extends CastDefaultClient {

    private static final String TAG = "GCCustomChannelClient";

    /**
     * Null until completeConnection creates it through the factory and null again after
     * disconnect, so the next connection builds a fresh channel.
     */
    private BaseChannel channel;

    public CastCustomChannelClient() {
        super();
    }

    @Override
    public BaseChannel getChannel() {
        return channel;
    }

    /**
     * A method to disconnect this sync client from its connected SyncChannel implementation
     */
    @Override
    public void disconnect() {
        // Runs the parent teardown first, which unregisters the remote player status listener, and
        // then disconnects and drops the channel.
        super.disconnect();

        if (channel != null) {
            channel.disconnect();
            channel = null;
        }
    }

    /**
     * Sends a HELLO message of the given type to the receiver.
     */
    @Override
    public void hello(String appVersion) {
        final HelloMessage message = new HelloMessage();
        // The appVersion argument is stored as the message type.
        message.setType(appVersion);

        // Both outcomes are only logged; a failed HELLO is not reported to any caller.
        send(message, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                Logger.d(TAG, String.format("[%s] Successfully sent HELLO message %s", getClass().getSimpleName(), message));
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.d(TAG, String.format("[%s] Failed to send HELLO message %s", getClass().getSimpleName(), message));
            }
        });
    }

    /*
     * Sends an EVENT message with the given name and data
     */
    @Override
    public void sendEvent(@NonNull String eventName, @NonNull JSONObject eventData) {
        // The base client sees the event first; send then forwards the built message to both the
        // base client and the channel, with no result callback.
        super.sendEvent(eventName, eventData);
        SyncMessageEvent message = new SyncMessageEvent();
        message.setEventName(eventName);
        message.setEventData(eventData);
        send(message, null);
        Logger.d(TAG, String.format("[%s] Sent EVENT message %s", getClass().getSimpleName(), message));
    }

    /**
     * Creates the channel if needed and connects to it.
     */
    @Override
    public void completeConnection(final SyncChannelConfig scc, String appId, final boolean activityVisible, final IChannelProvider.IChannelStatusCallback cb) {
        // The channel and alias are set only on the first call; a later call with a channel still
        // present reuses it and keeps the earlier alias.
        if (channel == null) {
            channel = SyncChannelFactory.create(scc);
            this.alias = appId;
        }
        channel.addReceiver(this);

        // State is CONNECTING until the channel reports back; success moves it to CONNECTED, while
        // failure or disconnection move it to NOT_CONNECTED, and each outcome is logged and passed
        // to cb when cb is not null.
        connectionState = BaseSyncClient.ConnectionState.CONNECTING;
        channel.connect(new IChannelProvider.IChannelStatusCallback() {
            @Override
            public void onConnectionSuccess() {
                connectionState = BaseSyncClient.ConnectionState.CONNECTED;
                logState();

                if (cb != null) {
                    cb.onConnectionSuccess();
                }
            }

            @Override
            public void onConnectionFailure(BelsarioError error) {
                connectionState = BaseSyncClient.ConnectionState.NOT_CONNECTED;
                logState();

                if (cb != null) {
                    cb.onConnectionFailure(error);
                }
            }

            @Override
            public void onDisconnection(BelsarioError error) {
                connectionState = BaseSyncClient.ConnectionState.NOT_CONNECTED;
                logState();

                if (cb != null) {
                    cb.onDisconnection(error);
                }
            }

        });
    }

    @Override
    public void send(SyncMessage message, ICommandCallback cb) {
        // Without a channel, for example before completeConnection or after disconnect, the
        // message goes only to the base client.
        super.send(message, cb);
        if (channel != null) {
            channel.send(message, cb);
        }
    }

    @Override
    public void onStatusUpdated() {
        MediaStatus status = GoogleCastFacade.getInstance().getMediaStatus();
        Logger.v(TAG, "Got media status = " + status);
    }

}
