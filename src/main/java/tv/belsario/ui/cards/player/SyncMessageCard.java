/*
 * A parent flow that accepts sync messages but ignores each one it receives, leaving all its flow
 * behavior to ParentFlow.
 */
package tv.belsario.ui.cards.player;

import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.ParentFlow;

public class SyncMessageCard extends ParentFlow implements SyncMessageEmitter.SyncMessageReceiver {

    //Constructor
    public SyncMessageCard(NodeFlow parent) {
        super(parent);
    }

    @Override
    public void onReceive(SyncMessage syncMessage) {

    }
}
