package tv.belsario.ui.presentations.cards.views.devicestatus;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.layouts.LayoutFactory;

/**
 * Makes the card that shows the selected TV being launched and connected.
 */
public class DeviceStatusFactory extends LayoutFactory {

    public DeviceStatusFactory(LayoutsConfig layoutsConfig) {
        super(layoutsConfig);
    }

    /**
     * The name is ignored; every call gives a new device status card.
     */
    @Override
    public CardPresentation createLayout(String name) {
        return new DeviceStatusFragment();
    }
}
