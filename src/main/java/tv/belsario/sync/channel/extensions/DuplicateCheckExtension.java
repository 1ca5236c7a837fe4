package tv.belsario.sync.channel.extensions;

import java.util.LinkedHashSet;
import java.util.Iterator;

import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.message.SyncMessage;

/**
 * Drops a received message whose id was among the last {@value #REMEMBERED} received (a channel
 * may deliver a message twice, e.g. both links of a dual channel).
 */
public class DuplicateCheckExtension extends BaseChannelExtension {

    private static final int REMEMBERED = 100;

    private final LinkedHashSet<String> receivedIds = new LinkedHashSet<>();

    public DuplicateCheckExtension(BaseChannel channelToExtend) {
        super(channelToExtend);
    }

    @Override
    public void extent() {
    }

    @Override
    public synchronized boolean beforeReceive(SyncMessage message) {
        String id = message.getHeader().msgID;
        // Without an id a message cannot be matched, so it always passes.
        if (id == null) {
            return true;
        }
        // add returns false for a remembered id, so the repeat is dropped. A repeat does not
        // refresh the id's place in the order.
        if (!receivedIds.add(id)) {
            return false;
        }
        // Evict the oldest id, e.g. the 101st new id drops the first one received.
        if (receivedIds.size() > REMEMBERED) {
            Iterator<String> oldest = receivedIds.iterator();
            oldest.next();
            oldest.remove();
        }
        return true;
    }
}
