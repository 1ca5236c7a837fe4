/*
 * Returns a new WalkthroughFragment for every layout name; the layouts config goes only to the
 * base factory.
 */
package tv.belsario.ui.presentations.views.cards.walkthrough;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.layouts.LayoutFactory;

/**
 * Makes the first-time walkthrough card.
 */
public class WalkthroughFactory extends LayoutFactory {

    public WalkthroughFactory(LayoutsConfig layoutsConfig) {
        super(layoutsConfig);
    }

    @Override
    public CardPresentation createLayout(String name) {
        // The name argument is ignored.
        return new WalkthroughFragment();
    }
}
