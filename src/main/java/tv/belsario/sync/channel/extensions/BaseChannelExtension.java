/*
 * Wraps another channel to add behaviour while keeping the same channel interface, so extensions
 * can be chained around a base channel. Outgoing calls (connect, disconnect and send) are
 * forwarded inward to the wrapped channel, and send is gated by beforeSend. Incoming messages
 * arrive because the constructor registers the extension as a receiver of the wrapped channel;
 * onReceive gates them with beforeReceive before logging and emitting them outward. Subclasses
 * override the two gates or the forwarding methods and implement the extent hook.
 */
package tv.belsario.sync.channel.extensions;

import androidx.annotation.VisibleForTesting;

import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.ICommandCallback;

/*
 * Base class for all Channel Extensions.
 */
abstract public class BaseChannelExtension extends BaseChannel {

    protected static String BASE_TAG = "BaseChannelExtension";
    protected String LOG_TAG = this.getClass().getSimpleName();

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public BaseChannel mExtendedChannel;

    public BaseChannelExtension(BaseChannel channelToExtend) {
        super(channelToExtend.getChannelID());
        mExtendedChannel = channelToExtend;
        mExtendedChannel.addReceiver(this);
        // extent runs inside this constructor, before the subclass's own field initializers and
        // constructor body, so it must not depend on them.
        extent();
    }

    public abstract void extent();

    public boolean beforeSend(SyncMessage message) {
        return true;
    }

    public boolean beforeReceive(SyncMessage message) {
        return true;
    }

    public BaseChannel getBaseChannel() {
        // Recurses through nested extensions to the innermost channel; for example, an extension
        // around an extension around a plain channel returns the plain channel.
        if (mExtendedChannel instanceof BaseChannelExtension) {
            return ((BaseChannelExtension) mExtendedChannel).getBaseChannel();
        } else {
            return mExtendedChannel;
        }
    }

    // -------------------------------------------------------------
    // overridden IChannel methods
    // -------------------------------------------------------------

    @Override
    public void connect(IChannelProvider.IChannelStatusCallback callback) {
        mExtendedChannel.connect(callback);
    }

    @Override
    public void disconnect() {
        mExtendedChannel.disconnect();
    }

    @Override
    public String getChannelID() {
        return mExtendedChannel.getChannelID();
    }

    @Override
    public void send(SyncMessage message, ICommandCallback<Boolean> callback) {
        if (beforeSend(message)) {
            mExtendedChannel.send(message, callback);
        } else {
            // A vetoed send is only logged; neither the wrapped channel nor the callback is
            // called.
            log("DROP", message);
        }
    }

    @Override
    public void onReceive(SyncMessage message) {
        if (beforeReceive(message)) {
            super.onReceive(message);
        } else {
            log("DROP", message);
        }
    }
}
