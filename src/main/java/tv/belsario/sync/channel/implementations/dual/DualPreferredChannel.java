/*
 * Merges several sub-channels behind one BaseChannel. connect starts every sub-channel, each with
 * a ChannelStatusCallback that records its state by list index and a receiver that forwards
 * messages only from the active sub-channel. updateChannelState folds the per-channel events into
 * at most one success, one failure and one disconnection report to the caller's callback. Sends
 * use the active sub-channel once one exists, and every sub-channel before that; getChannelID
 * follows the same switch.
 */
package tv.belsario.sync.channel.implementations.dual;

import java.util.ArrayList;
import java.util.List;

import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * DualPreferredChannel listens for messages on all channels in the list.
 * The first channel that delivers a message becomes the active channel and
 * is used for all sends. If the first channel in the list later delivers a
 * message, it takes over and the previously active channel is disconnected;
 * any other non-active channel that delivers a message is disconnected.
 */
public class DualPreferredChannel extends BaseChannel {
    private static final String LOG_TAG = DualPreferredChannel.class.getSimpleName();

    /** Enum describing the status of the channel */
    public enum ChannelStatus {
        CONNECTED,
        FAILED,
        DISCONNECTED,
        UNKNOWN,
    }

    /**
     * channelList and channelStatusList are parallel: entry i of the status list describes
     * sub-channel i.
     */
    private List<BaseChannel> channelList = new ArrayList<>();
    private List<ChannelStatus> channelStatusList = new ArrayList<>();
    /**
     * Null until the first message arrives; only setActiveChannel assigns it.
     */
    private BaseChannel activeChannel;
    /**
     * Once set, each flag stays set for the life of this object, so each kind of report reaches
     * the caller's callback at most once.
     */
    private volatile boolean didInvokeSuccess;
    private volatile boolean didInvokeFailure;
    private volatile boolean didInvokeDisconnection;

    /**
     * Construct a new DualPreferredChannel with the given sub-channels.
     * First channel is placed with higher priority
     *
     * @param channels list of BaseChannel to use
     */
    public DualPreferredChannel(BaseChannel...channels) {
        // getChannelID reports this id until a sub-channel becomes active.
        super("DualPreferredChannel"); // Channel ID doesn't matter
        for (BaseChannel channel: channels) {
            channelList.add(channel);
            channelStatusList.add(ChannelStatus.UNKNOWN);
        }
        logChannels();
    }

    /**
     * Compared by reference, so only the exact sub-channel object counts.
     */
    private boolean isActiveChannel(BaseChannel channel) {
        return (channel != null) && (channel == activeChannel);
    }

    private void logChannels() {
        for (int ii=0; ii < channelList.size(); ii++) {
            Logger.d(LOG_TAG, "Channel " + ii +  ":" + channelList.get(ii).getChannelID());
        }
    }

    private void registerMessageReceiver(final BaseChannel channel) {
        channel.addReceiver(new SyncMessageEmitter.SyncMessageReceiver() {
            @Override
            public void onReceive(SyncMessage msg) {
                Logger.d(LOG_TAG, "onReceive: " + channel.getChannelID() + " message:" + msg.toString());

                // The message is forwarded only if setActiveChannel left this sender active.
                // Example with [A, B]: B delivers first and becomes active. A then delivers and
                // takes over, B is disconnected, and A's message is forwarded. A later message
                // from B disconnects B again and is dropped.
                setActiveChannel(channel);

                if (isActiveChannel(channel)) {
                    DualPreferredChannel.this.onReceive(msg);
                }
            }
        });
    }

    /**
     * Synchronized, so when two sub-channels deliver at once only one of them finds activeChannel
     * null.
     */
    private synchronized void setActiveChannel(BaseChannel channel) {
        if (activeChannel == null) {
            Logger.d(LOG_TAG, "setActiveChannel:" + channel.getChannelID());
            activeChannel = channel;
        } else {

            // Only reached after a message was delivered, so the list holds at least that sender.
            BaseChannel priorityChannel = channelList.get(0);

            if (channel == priorityChannel) {
                if (isActiveChannel(priorityChannel)) {
                    // Nothing to do here
                } else {
                    // The active channel is switched before the old one is disconnected. A
                    // disconnection then reported by the old channel no longer matches
                    // activeChannel, so updateChannelState does not pass it on.
                    BaseChannel oldChannel = activeChannel;
                    activeChannel = channel;
                    oldChannel.disconnect();
                    Logger.d(LOG_TAG, "setActiveChannel using priority:" + channel.getChannelID());
                }
            } else {
                if (isActiveChannel(channel) == false) {
                    channel.disconnect();
                }
            }
        }
    }

    /**
     * Sub-channels are matched by reference; a channel not in the list updates no entry but still
     * drives the report checks.
     */
    private void updateChannelState(ChannelStatus status, BaseChannel channel, IChannelProvider.IChannelStatusCallback callback) {

        for (int ii=0; ii < channelList.size(); ii++) {
            if (channelList.get(ii) == channel) {
                channelStatusList.set(ii, status);
                break;
            }
        }

        // A single sub-channel connecting is enough to report success.
        if (!didInvokeSuccess && (status == ChannelStatus.CONNECTED)) {
            didInvokeSuccess = true;
            callback.onConnectionSuccess();
        } else if (!didInvokeFailure && (status == ChannelStatus.FAILED)) {
            // Failure is reported only when every entry is FAILED. With [A, B]: A fails while B is
            // UNKNOWN, so nothing is reported; B then fails and onConnectionFailure fires. A
            // sub-channel that connects later overwrites its FAILED entry.
            boolean allChannelsFailed = true;
            for (int ii=0; ii < channelStatusList.size(); ii++) {
                if (channelStatusList.get(ii) != ChannelStatus.FAILED) {
                    allChannelsFailed = false;
                    break;
                }
            }
            if (allChannelsFailed) {
                didInvokeFailure = true;
                callback.onConnectionFailure(BelsarioError.newError("GENERIC_ERROR", "All channels failed"));
            }
        } else if (!didInvokeDisconnection && (status == ChannelStatus.DISCONNECTED) && isActiveChannel(channel)) {
            // A disconnection is not reported if it comes from a non-active sub-channel, or comes
            // before any sub-channel is active.
            didInvokeDisconnection = true;
            callback.onDisconnection(BelsarioError.newError("GENERIC_ERROR", "Active channel disconnected"));
        }
    }

    /**
     * Define a class to hold status callback
     */
    public class ChannelStatusCallback implements IChannelProvider.IChannelStatusCallback {

        /**
         * Ties one sub-channel to the caller's callback, so updateChannelState knows which entry
         * to change.
         */
        BaseChannel channel;
        IChannelProvider.IChannelStatusCallback callback;

        public ChannelStatusCallback(BaseChannel channel, IChannelProvider.IChannelStatusCallback cb) {
            this.channel = channel;
            this.callback = cb;
        }

        @Override
        public void onConnectionFailure(BelsarioError error) {
            Logger.d(LOG_TAG, "connection failure, channel:" + channel.getChannelID());
            updateChannelState(ChannelStatus.FAILED, channel, callback);
        }

        @Override
        public void onConnectionSuccess() {
            Logger.d(LOG_TAG, "connection success, channel:" + channel.getChannelID());
            updateChannelState(ChannelStatus.CONNECTED, channel, callback);
        }

        @Override
        public void onDisconnection(BelsarioError error) {
            Logger.d(LOG_TAG, "onDisconnection, channel:" + channel.getChannelID());
            updateChannelState(ChannelStatus.DISCONNECTED, channel, callback);
        }
    }

    @Override
    public void connect(IChannelProvider.IChannelStatusCallback channelStatusCallback) {
        // Each sub-channel gets its own ChannelStatusCallback, all wrapping the same caller
        // callback.
        super.connect(channelStatusCallback);

        for (BaseChannel channel : channelList) {
            ChannelStatusCallback cb = new ChannelStatusCallback(channel, channelStatusCallback);
            channel.connect(cb);

            // Register all channels for messages too
            registerMessageReceiver(channel);
        }
    }

    @Override
    public void disconnect() {
        super.disconnect();

        Logger.d(LOG_TAG, "disconnect");

        // Every sub-channel is disconnected, whether or not a channel has become active.
        for (BaseChannel channel : channelList) {
            channel.disconnect();
        }
    }

    @Override
    public String getChannelID() {
        // Returns the active sub-channel's id, or the fixed id from the constructor before any
        // message has arrived.
        if (activeChannel != null) {
            return activeChannel.getChannelID();
        } else {
            return super.getChannelID();
        }
    }

    private void sendAllChannels(SyncMessage syncMessage, ICommandCallback<Boolean> callback) {
        // The same callback is handed to every sub-channel, so it may be called once per
        // sub-channel.
        for (BaseChannel channel : channelList) {
            channel.send(syncMessage, callback);
        }
    }

    @Override
    public void send(final SyncMessage syncMessage, final ICommandCallback<Boolean> callback) {
        super.send(syncMessage, callback);

        Logger.d(LOG_TAG, "sendMessage:" + syncMessage.toString());

        // Before any sub-channel has delivered a message there is no active channel, so the
        // message goes out on every sub-channel.
        if (activeChannel != null) {
            Logger.d(LOG_TAG, "sendMessage using active channel:" + activeChannel.getChannelID());
            activeChannel.send(syncMessage, callback);
        } else {
            Logger.d(LOG_TAG, "sendMessage using all the channels");
            sendAllChannels(syncMessage, callback);
        }
    }
}
