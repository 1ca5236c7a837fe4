/*
 * Runs the phone path as a fixed sequence: it starts an AuthCard child on start, moves on to
 * PlaybackDispatchState once the auth child's result is handled, and finishes once the dispatch
 * child's result is handled.
 */
package tv.belsario.ui.state.phone;

import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.ParentFlow;
import tv.belsario.ui.cards.auth.AuthCard;
import tv.belsario.ui.state.phone.playback.PlaybackDispatchState;

public class PhoneState extends ParentFlow {
    public PhoneState(NodeFlow owner) {
        super(owner);
    }

    @Override
    public boolean onStart(NodeFlow parent) {
        if (!super.onStart(parent))
            return false;

        startChild(AuthCard.class);

        return true;
    }

    @Override
    public boolean handleCardChild(NodeFlow child) {
        if (!super.handleCardChild(child))
            return false;

        // Branches on the running child held in this.child, not on the child argument. Any other
        // running child is accepted without changing state.
        if (this.child instanceof AuthCard) {
            startChild(PlaybackDispatchState.class);
            return true;
        }

        if (this.child instanceof PlaybackDispatchState) {
            finish();
            return true;
        }

        return true;
    }

}
