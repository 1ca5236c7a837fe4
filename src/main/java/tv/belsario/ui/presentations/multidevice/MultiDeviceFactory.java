package tv.belsario.ui.presentations.multidevice;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.layouts.LayoutFactory;

/**
 * Makes the smart install card, which lists every TV that can take the app.
 */
public class MultiDeviceFactory extends LayoutFactory {

    public MultiDeviceFactory(LayoutsConfig layoutsConfig) {
        super(layoutsConfig);
    }

    /**
     * The name is ignored: every call returns a new MultiDeviceSmartInstallCardFragment.
     */
    @Override
    public CardPresentation createLayout(String name) {
        return new MultiDeviceSmartInstallCardFragment();
    }
}
