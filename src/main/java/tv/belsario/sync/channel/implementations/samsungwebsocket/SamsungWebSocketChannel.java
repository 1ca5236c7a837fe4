/*
 * A channel that carries sync messages over a web socket. It owns a SamsungWebSocketManager built
 * from the options and forwards connect and disconnect to it. Outgoing messages are encoded with
 * the V1 codec before the manager sends them. Payloads the manager passes back through
 * IMessageReceiver are decoded and given to onReceive, and connection events are relayed to the
 * provider's status callback.
 */
package tv.belsario.sync.channel.implementations.samsungwebsocket;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import org.json.JSONObject;

import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.logging.LogActionTag;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.codec.SyncMessageCodecV1;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * SamsungWebSocketChannel:
 * Uses web socket for synchronization
 */
public class SamsungWebSocketChannel
extends
    BaseChannel
implements
    SamsungWebSocketManager.IMessageReceiver
{

    private static final String LOG_TAG = "SamsungWebSocketChannel";
    private SamsungWebSocketManager manager;

    public SamsungWebSocketChannel(@NonNull String channelID, @NonNull SamsungWebSocketOptions options) {
        super(channelID);
        // The manager is given this channel as its receiver. If the options are invalid, the
        // manager has no URI, and connect later reports a connection failure.
        this.manager = new SamsungWebSocketManager(options, this);
    }

    @Override
    public void connect(final IChannelProvider.IChannelStatusCallback callback) {
        super.connect(callback);
        // The wrapper skips each event when the provider's callback is null, so the manager never
        // calls into a null callback.
        manager.connect(new SamsungWebSocketManager.IStatusCallback() {
            @Override
            public void onConnectionSuccess() {
                if (callback != null) {
                    callback.onConnectionSuccess();
                }
            }

            @Override
            public void onConnectionFailure(BelsarioError error) {
                if (callback != null) {
                    callback.onConnectionFailure(error);
                }
            }

            @Override
            public void onDisconnection(BelsarioError error) {
                if (callback != null) {
                    callback.onDisconnection(error);
                }
            }
        });
    }

    @Override
    public void disconnect() {
        super.disconnect();
        manager.disconnect();
    }

    @VisibleForTesting
    public SamsungWebSocketManager getManager() {
        return manager;
    }

    /**
     * Called by the manager with the "data" object of a say event. A payload that decodes to null
     * is dropped with a warning. Any exception, including one thrown inside onReceive, is logged
     * and goes no further.
     */
    @Override
    public void onMessageReceived(@NonNull JSONObject message) {
        try {
            SyncMessage syncMessage = SyncMessageCodecV1.getInstance().decode(message);
            if (syncMessage == null) {
                log(LogActionTag.ActionDropReceive.toString(), "(invalid message)", Logger.TYPE.WARNING);
                return;
            }

            onReceive(syncMessage);
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Exception while processing a received message", e);
        }
    }

    @Override
    public void send(SyncMessage message, final ICommandCallback<Boolean> callback) {
        // The base send runs even for a null message, before the null check below.
        super.send(message, callback);
        if (message == null) {
            log(LogActionTag.ActionSendFail.toString(), "(a null message)", Logger.TYPE.WARNING);
            if (callback != null) {
                callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Null Message"));
            }
            return;
        }
        try {
            JSONObject jsonMessage = SyncMessageCodecV1.getInstance().encode(message);
            // The manager reports the result of the send to the callback.
            manager.send(jsonMessage, callback);
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Exception while sending message", e);
            if (callback != null) {
                callback.onFailure(BelsarioError.newError("WEB_SOCKET_ERROR", "Send Error"));
            }
            return;
        }
    }

    @VisibleForTesting
    public void setManager(SamsungWebSocketManager manager) {
        this.manager = manager;
    }

}
