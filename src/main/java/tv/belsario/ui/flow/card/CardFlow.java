/*
 * A child flow with nothing to present that finishes as soon as its start takes effect, handing
 * control straight back to its parent.
 */
package tv.belsario.ui.flow.card;

import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.UiFlow;

public class CardFlow extends UiFlow {

    public CardFlow(NodeFlow parent) {
        super(parent);
    }

    @Override
    public boolean start() {

        if (!super.start()) {
            // Off the main thread the start is deferred and false is returned; the posted task
            // then calls start() again on the main thread, and that call does the finishing.
            return false;
        }

        // nothing to present, so finish right away
        finish();
        return true;
    }
}
