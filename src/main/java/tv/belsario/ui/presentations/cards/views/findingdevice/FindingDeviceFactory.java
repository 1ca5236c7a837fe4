/*
 * Builds the finding-device card and passes the layouts config to the factory base. The name
 * argument is not read, so each call returns a new FindingDeviceFragment.
 */
package tv.belsario.ui.presentations.cards.views.findingdevice;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.layouts.LayoutFactory;

/**
 * Makes the card shown while the SDK looks for TVs.
 */
public class FindingDeviceFactory extends LayoutFactory {

    public FindingDeviceFactory(LayoutsConfig layoutsConfig) {
        super(layoutsConfig);
    }

    @Override
    public CardPresentation createLayout(String name) {
        return new FindingDeviceFragment();
    }
}
