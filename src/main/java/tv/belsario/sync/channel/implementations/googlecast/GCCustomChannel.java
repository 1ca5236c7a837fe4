/*
 * Connects the sync layer's channel abstraction to a Cast custom message namespace through the
 * GoogleCastFacade singleton, using the channel id as the namespace. connect registers this object
 * as the message receiver on the facade's current GoogleApiClient and reports the outcome to the
 * status callback, and disconnect removes that registration. Incoming strings are parsed as JSON,
 * decoded by a codec chosen per message, and handed to onReceive. Outgoing messages are always
 * encoded with the V1 codec. connect fails unless the facade already holds a client, so the facade
 * has to be connected first.
 */
package tv.belsario.sync.channel.implementations.googlecast;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.codec.ISyncMessageCodec;
import tv.belsario.sync.message.codec.SyncCodecFactory;
import tv.belsario.sync.message.codec.SyncMessageCodecV1;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class GCCustomChannel extends BaseChannel implements Cast.MessageReceivedCallback {

    private static final String LOG_TAG = "GCCustomChannel";

    /**
     * These three fields are used only inside onMessageReceived, and each incoming message
     * overwrites them, so they hold only the most recent message.
     */
    private JSONObject mReceivedMessage;
    private SyncMessage mSyncMessage;
    private ISyncMessageCodec mSyncMessageCodec;

    public GCCustomChannel(String channelID)
    {
        super(channelID);
    }

    @Override
    public void connect(IChannelProvider.IChannelStatusCallback callback) {
        super.connect(callback);
        // addCustomChannel returns false when the facade has no GoogleApiClient yet or when the
        // Cast registration call throws; both cases are reported here as the same generic failure.
        if (GoogleCastFacade.getInstance().addCustomChannel(getChannelID(), this)) {
            if (callback != null) {
                callback.onConnectionSuccess();
            }
        } else {
            if (callback != null) {
                callback.onConnectionFailure(BelsarioError.newError("GENERIC_ERROR", "Could not add custom channel"));
            }
        }
    }

    @Override
    public void disconnect() {
        super.disconnect();
        GoogleCastFacade.getInstance().removeCustomChannel(getChannelID());
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String channel, String channelMessage) {
        Logger.v(LOG_TAG, String.format(Locale.US, "On channel %s, got status = %s", channel, channelMessage));
        // A null message, a message with no matching codec, or one that decodes to null is dropped
        // without logging; only JSON parse errors reach the error log.
        if (channelMessage != null) {
            try {
                mReceivedMessage = new JSONObject(channelMessage);
                // The codec is chosen from the parsed JSON of each message, so one channel can
                // accept more than one wire format.
                mSyncMessageCodec = SyncCodecFactory.getCodec(mReceivedMessage);
                if (mSyncMessageCodec != null) {
                    mSyncMessage = mSyncMessageCodec.decode(mReceivedMessage);
                    if (mSyncMessage != null) {
                        onReceive(mSyncMessage);
                    }
                }
            } catch (JSONException e) {
                Logger.e(LOG_TAG, "Error parsing received message: " + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void send(SyncMessage sm, final ICommandCallback<Boolean> callback) {
        super.send(sm, callback);
        // The base send runs first, even for a null message.
        if (sm == null) {
            if (callback != null) {
                callback.onFailure(BelsarioError.newError("BAD_ARGS", "Message is null"));
            }
            return;
        }
        JSONObject streamData = null;
        try {
            // Encoding always uses the V1 codec, whichever codec decoded the last incoming
            // message.
            streamData = SyncMessageCodecV1.getInstance().encode(sm);
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Error sending message : " + e.getLocalizedMessage());
            if (callback != null) {
                callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Could not send message on custom channel"));
            }
        }
        // The facade's result is mapped here to success true or to a generic error, so the
        // facade's own COMMAND_FAILED code never reaches the caller.
        if (streamData != null) {
            String payload = streamData.toString();
            GoogleCastFacade.getInstance().sendMessage(getChannelID(), payload, new ICommandCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                }

                @Override
                public void onFailure(BelsarioError error) {
                    if (callback != null) {
                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Could not send message on custom channel"));
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onFailure(BelsarioError.newError("JSON_ERROR"));
            }
        }
    }
}
