/*
 * Builds the cast introduction card and passes the layouts config to the factory base. The name
 * argument is not read, so every name gives a new CastIntroductionFragment.
 */
package tv.belsario.ui.presentations.cards.views.castintroduction;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.layouts.LayoutFactory;

/**
 * Makes the cast introduction card.
 */
public class CastIntroductionFactory extends LayoutFactory {

    public CastIntroductionFactory(LayoutsConfig layoutsConfig) {
        super(layoutsConfig);
    }

    @Override
    public CardPresentation createLayout(String name) {
        return new CastIntroductionFragment();
    }
}
