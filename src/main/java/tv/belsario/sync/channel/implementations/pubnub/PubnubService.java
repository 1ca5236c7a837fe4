/*
 * A process-wide holder of one PubNub client that every PubnubChannel shares. It builds the client
 * from the channel config, keeps a map from channel ID to the channel currently subscribed under
 * it, and publishes messages encoded with the V1 codec. Subscribing puts the channel in the map
 * and registers PubNub callbacks: connection events go to the caller's status callback, and
 * received messages go to processMessage. processMessage decodes each message with a codec picked
 * for that message and delivers it to whichever channel the map holds for its ID. Only one channel
 * is kept per ID, so subscribing a second one unsubscribes and replaces the first.
 */
package tv.belsario.sync.channel.implementations.pubnub;

import androidx.annotation.NonNull;

import com.pubnub.api.Callback;
import com.pubnub.api.Pubnub;
import com.pubnub.api.PubnubError;
import com.pubnub.api.PubnubException;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.api.ChannelConfig;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.controller.IDUtils;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.codec.ISyncMessageCodec;
import tv.belsario.sync.message.codec.SyncCodecFactory;
import tv.belsario.sync.message.codec.SyncMessageCodecV1;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.StringUtils;
import tv.belsario.utils.BelsarioError;

public class PubnubService {

    private static final String LOG_TAG = "PubnubService";

    /**
     * Replaced by getInstance whenever it is null or holds no client.
     */
    private static PubnubService instance;
    private static Object lock = new Object();
    /**
     * Keyed by channel ID, so it holds at most one channel per ID. disconnect compares against it
     * to tell the current channel from a replaced one, and processMessage uses it to route
     * messages.
     */
    private HashMap<String, PubnubChannel> mChannels = new HashMap<>();
    /**
     * Stays null when the constructor could not read the channel config; getInstance treats that
     * as not yet initialized.
     */
    private Pubnub mPubnubClient;

    /**
     * A service whose constructor failed has no client, so each call builds a new one until the
     * config can be read. Every replacement starts with an empty channel map.
     */
    public static PubnubService getInstance() {
        if (instance == null || instance.mPubnubClient == null) {
            synchronized (lock) {
                instance = new PubnubService();
            }
        }

        return instance;
    }

    /**
     * If reading the config throws, the constructor returns before connect, leaving mPubnubClient
     * null.
     */
    public PubnubService() {
        ChannelConfig channelConfig;
        try {
            channelConfig = ConfigManager.getInstance().getChannelConfig();
        } catch (Exception e) {
            Logger.w(LOG_TAG, "Cannot init because config is not inited!");
            return;
        }
        connect(channelConfig.mPubKey, channelConfig.mSubKey, channelConfig.mEncryptionKey);

    }

    /**
     * Creates the client and assigns it to mPubnubClient, replacing any earlier one. The last
     * constructor argument turns on SSL only when no origin override is set.
     */
    public void connect(String pubKey, String subKey, String encryptionKey) {
        // Pub key, sub key and cipher key all come from the channel config; the client identifies
        // itself with this device's ID.
        // The system property "belsario.pubnub.origin" (host:port) points the client at a local
        // PubNub service over plain HTTP instead of the PubNub cloud.
        String origin = System.getProperty("belsario.pubnub.origin");
        mPubnubClient = new Pubnub(pubKey, subKey, encryptionKey, origin == null);
        if (origin != null) {
            // The override is split at its last dot: for "a.b.c", setOrigin gets "a.b" and
            // setDomain gets "c".
            mPubnubClient.setOrigin(origin.substring(0, origin.lastIndexOf('.')));
            mPubnubClient.setDomain(origin.substring(origin.lastIndexOf('.') + 1));
            mPubnubClient.setCacheBusting(false);
        }
        mPubnubClient.setUUID(IDUtils.getMyDeviceID());

        // FireTV gets a custom subscribe timeout
        if ("firetv".equals(IDUtils.getMyDeviceType())) {
            mPubnubClient.setSubscribeTimeout(20000);
        }
    }

    /**
     * The check compares object references, not IDs, so only the exact channel object stored in
     * the map can remove the entry and unsubscribe.
     */
    public void disconnect(PubnubChannel channel) {
        if (mChannels.get(channel.getChannelID()) != channel) {
            // A newer channel holds this ID; leave its entry and subscription alone.
            return;
        }
        // Once the entry is removed, processMessage logs any later message for this ID as
        // unexpected instead of delivering it.
        mChannels.remove(channel.getChannelID());
        mPubnubClient.unsubscribe(channel.getChannelID());
        Logger.i(LOG_TAG, "*** Unsubscribing to channel: " + channel.getChannelID() + " *** " + toString());
    }

    /**
     * Only the channel's ID is used. The callback may be null, and when the publish completes it
     * gets true on success or a GENERIC_ERROR carrying PubNub's error string.
     */
    public void send(SyncMessage message, PubnubChannel channel, final ICommandCallback<Boolean> callback) {
        try {
            JSONObject jsObj = SyncMessageCodecV1.getInstance().encode(message);
            Logger.v(LOG_TAG, "Send: " + jsObj.toString());

            mPubnubClient.publish(channel.getChannelID(), jsObj, new Callback() {
                @Override
                public void successCallback(String channel, Object response) {
                    Logger.v(LOG_TAG, "SYNC: send success");
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                }

                @Override
                public void errorCallback(String channel, PubnubError error) {
                    // A null PubNub error is reported as "Unknown error".
                    String errorString = ((error != null) ? error.getErrorString() : "Unknown error");
                    Logger.v(LOG_TAG, "SYNC: send error response " + error);
                    if (callback != null) {
                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR", errorString));
                    }
                }
            }
            );

        } catch (JSONException e) {
            Logger.e(LOG_TAG,"Sending error: " + e.getMessage());
        }
    }

    /**
     * The status callback is captured by the PubNub callbacks below. Messages do not go to the
     * given channel directly: they are routed through the map when they arrive.
     */
    public void subscribe(@NonNull PubnubChannel channel,
       final IChannelProvider.IChannelStatusCallback callback) {

        Logger.d(LOG_TAG, "\n-------------------------------------");
        Logger.d(LOG_TAG, "Subscribing to Pubnub");
        Logger.d(LOG_TAG, "-------------------------------------");
        Logger.d(LOG_TAG, "Pubnub subscribe channel           = " + channel.getChannelID());
        Logger.d(LOG_TAG, "Pubnub subscribe max retries       = " + mPubnubClient.getMaxRetries());
        Logger.d(LOG_TAG, "Pubnub subscribe retry interval    = " + mPubnubClient.getRetryInterval());
        Logger.d(LOG_TAG, "Pubnub subscribe timeout           = " + mPubnubClient.getSubscribeTimeout());
        Logger.d(LOG_TAG, "Pubnub subscribe resumeOnReconnect = " + mPubnubClient.getResumeOnReconnect());
        Logger.d(LOG_TAG, "-------------------------------------");

        // If we already have this channel, disconnect the current one, but keep track
        // of the new one.
        PubnubChannel currentChannel = mChannels.get(channel.getChannelID());
        if (currentChannel != null) {
            disconnect(currentChannel);
        }

        // The put must come after disconnect. If the new channel were stored first, the old one's
        // reference check would fail, and its subscription and entry would be left alone.
        mChannels.put(channel.getChannelID(), channel);

        try {

            mPubnubClient.subscribe(channel.getChannelID(), new Callback() {

                @Override
                public void successCallback(String channelID, Object obj) {
                    // Every message received on the subscription goes through processMessage.
                    processMessage(channelID, obj);
                }

                @Override
                public void connectCallback(String channelID, Object obj) {
                    Logger.d(LOG_TAG, "Pubnub subscribe connected to channel=" + channelID);
                    callback.onConnectionSuccess();
                }

                @Override
                public void disconnectCallback(String channelID, Object obj) {
                    Logger.d(LOG_TAG, "Pubnub subscribe disconnected");
                    callback.onDisconnection(BelsarioError.newError(
                            "GENERIC_ERROR", "Disconnected from PubNub"));
                }

                @Override
                public void reconnectCallback(String channelID, Object obj) {
                    Logger.d(LOG_TAG, "Pubnub subscribe reconnected to channel=" + channelID);
                }

                @Override
                public void errorCallback(String channelID, PubnubError error) {
                    // Subscribe errors are only logged; the status callback is not told.
                    Logger.e(LOG_TAG, "Pubnub subscribe error" + " " +
                            error.getErrorString());
                }
            });

        } catch (PubnubException e) {
            // The channel stays in the map even though the subscribe failed, and the status
            // callback gets no failure.
            Logger.e(LOG_TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Drops anything that is not a JSONObject, decodes the rest, and hands the result to the
     * channel the map holds for that ID at the moment of delivery.
     */
    private void processMessage(String channel, Object response) {
        if (response instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject)response;

            // The codec is chosen per message from its JSON, so messages in different formats can
            // share one channel.
            ISyncMessageCodec codec = SyncCodecFactory.getCodec(jsonObject);

            SyncMessage message = null;
            try {
                message = codec.decode(jsonObject);
            } catch (Exception e) {
                // After a decode exception, message stays null, so the "failed to parse" warning
                // below is also logged for the same message.
                Logger.w(LOG_TAG, String.format("Error decoding message on channel = %s\nError = %s\nMessage = %s", channel, e.getMessage(), response));
            }

            if(message != null) {
                PubnubChannel pubnubChannel = mChannels.get(channel);

                if (pubnubChannel != null) {
                    pubnubChannel.onReceive(message);
                } else {
                    Logger.w(LOG_TAG, "Message for unexpected channel: " + channel + ", " + response.toString());
                }
            } else {
                Logger.w(LOG_TAG, String.format("Command to %s failed to parse? %s", channel, response != null ? response : "NULL"));
            }
        } else {
            Logger.w(LOG_TAG, String.format("Pubnub threw a message that didn't resolve to a JSONObject. %s", response != null ? response : "NULL"));
        }
    }

    /**
     * Builds the channel table printed in the unsubscribe log. Rows are numbered from 1 in HashMap
     * iteration order, not in the order the channels subscribed; each ID goes through
     * StringUtils.subString with 20 and is padded to a 20-character column.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n-------------------------------\n");
        sb.append(String.format("Pubnub Service: #channels=%d\n", mChannels.size()));
        sb.append("-------------------------------\n");
        sb.append(String.format("%-2s  %-20s\n", "##", "CHANNEL#"));

        // Go through subscribed channels
        int cnt = 1;
        for (String channelID : mChannels.keySet()) {
            sb.append(String.format("%-2d %-20s\n", cnt, StringUtils.subString(channelID, 20)));
            cnt++;
        }

        return sb.toString();
    }

}
