/*
 * Chooses which PIN entry card to build from the configured PIN entry style.
 */
package tv.belsario.ui.presentations.pairing;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.layouts.LayoutFactory;

public class PinEntryFactory extends LayoutFactory {

    public PinEntryFactory(LayoutsConfig layoutsConfig){
        super(layoutsConfig);
    }

    @Override
    public CardPresentation createLayout(String customName) {

        // customName is ignored. A style of "variable" in any letter case gives the free-length
        // text entry; any other value, including null, gives the card.
        if ("variable".equalsIgnoreCase(config.getPinEntryStyle())) {
            return new PinEntryTextFragment();
        } else {
            return new PinEntryCardFragment();
        }
    }
}
