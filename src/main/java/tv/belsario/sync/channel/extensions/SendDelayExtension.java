/*
 * Queues sends into slots at least SEND_GAP_MS apart. A send whose slot is now goes out at once on
 * the calling thread, and a later one is posted to the UI thread after its delay.
 */
package tv.belsario.sync.channel.extensions;

import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;

/**
 * Spaces sent messages at least {@value #SEND_GAP_MS} ms apart, in order, so that a receiver is not
 * flooded (e.g. by seek after seek).
 */
public class SendDelayExtension extends BaseChannelExtension {

    static final long SEND_GAP_MS = 100;

    private long nextSendAt = 0;

    public SendDelayExtension(BaseChannel channelToExtend) {
        super(channelToExtend);
    }

    @Override
    public void extent() {
    }

    @Override
    public void send(final SyncMessage message, final ICommandCallback<Boolean> callback) {
        long delay;
        synchronized (this) {
            long now = System.currentTimeMillis();
            // With a gap of 100, a send at t=1000 has delay 0 and sets the next slot to 1100. One
            // at 1030 waits 70 and sets 1200, and one at 1040 waits 160 and sets 1300.
            delay = Math.max(0, nextSendAt - now);
            nextSendAt = now + delay + SEND_GAP_MS;
        }
        if (delay == 0) {
            super.send(message, callback);
        } else {
            AsyncManager.runOnUIDelayed(new Runnable() {
                @Override
                public void run() {
                    SendDelayExtension.super.send(message, callback);
                }
            }, delay);
        }
    }
}
