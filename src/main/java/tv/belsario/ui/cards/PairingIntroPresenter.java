/*
 * Shows a pairing introduction card as soon as the flow starts. When the user taps OK, the flow
 * ends through fail(), so the OK tap takes the failure path rather than finish().
 */
package tv.belsario.ui.cards;

import tv.belsario.ui.UiManager;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.UiFlow;
import tv.belsario.ui.presentations.cards.types.pairingintro.PairingIntroContract.PairingIntroView;

public class PairingIntroPresenter extends UiFlow implements PairingIntroView {

    @Override
    public void onOkButtonTapped() {
        fail();
    }

    @Override
    public boolean start() {
        boolean ok = super.start();
        if (!ok) return false;
        showCard();
        return true;
    }

    public PairingIntroPresenter(NodeFlow parent) {
        super(parent);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Customization
    ///////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean showCard() {
        boolean ok = super.showCard();
        if (!ok) return false;
        // The card is created only if the base showCard accepts.
        card = UiManager.getPresentationManager().createPresentation(this);
        return true;
    }
}
