package tv.belsario.ui.presentations.cards.types.pairingintro;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.layouts.LayoutFactory;

/**
 * Makes the card that explains installing the app on the TV by hand.
 */
public class PairingIntroFactory extends LayoutFactory {

    public PairingIntroFactory(LayoutsConfig layoutsConfig) {
        super(layoutsConfig);
    }

    /**
     * The name is ignored; every call returns a new pairing intro card, never a shared one.
     */
    @Override
    public CardPresentation createLayout(String name) {
        return new PairingIntroFragment();
    }
}
