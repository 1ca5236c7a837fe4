/*
 * Every createLayout call returns a new ExtendPlayerFragment, whatever name is passed; the layouts
 * config goes only to the LayoutFactory base.
 */
package tv.belsario.ui.presentations.fragments.cards.extendplayer;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.layouts.LayoutFactory;

/**
 * Makes the compact player card that offers the full player.
 */
public class ExtendPlayerFactory extends LayoutFactory {

    public ExtendPlayerFactory(LayoutsConfig layoutsConfig) {
        super(layoutsConfig);
    }

    @Override
    public CardPresentation createLayout(String name) {
        return new ExtendPlayerFragment();
    }
}
