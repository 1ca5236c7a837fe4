/*
 * Runs the player cards as a sequence of children: a SwitchVideoCard first, then a
 * SyncMessageCard, and finishes when that chain ends or when a PhonePlaybackState child is passed
 * up.
 */
package tv.belsario.ui.cards.player;

import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.ParentFlow;
import tv.belsario.ui.state.phone.playback.PhonePlaybackState;

public class CardRouter extends ParentFlow {

    public CardRouter(NodeFlow parent) {
        super(parent);
    }

    @Override
    public boolean start() {
        if (!super.start())
            return false;

        startChild(SwitchVideoCard.class);

        return true;
    }

    @Override
    public boolean handleCardChild(NodeFlow child) {

        //Sent back after the PhonePlaybackState has finished
        if (child instanceof PhonePlaybackState) {
            onFinish(child);
            return true;
        }

        //After the SwitchVideoCard, start the SyncMessageCard
        if (this.child instanceof SwitchVideoCard) {
            startChild(SyncMessageCard.class);
            return true;
        }

        finish();
        return true;

    }

}
