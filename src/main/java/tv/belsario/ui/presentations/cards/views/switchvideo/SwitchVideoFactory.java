package tv.belsario.ui.presentations.cards.views.switchvideo;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.layouts.LayoutFactory;

/**
 * Makes the card that asks whether to switch the TV to the video asked for.
 */
public class SwitchVideoFactory extends LayoutFactory {

    public SwitchVideoFactory(LayoutsConfig layoutsConfig) {
        super(layoutsConfig);
    }

    /**
     * The name is ignored; every call gives a new switch video overlay.
     */
    @Override
    public CardPresentation createLayout(String name) {
        return new SwitchVideoFragment();
    }
}
