package tv.belsario.ui.presentations.card.contracts.launch;

import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.fragments.FragmentDestroyListener;

/**
 * The device status card shown while the selected TV is launched and connected.
 */
public interface LaunchConnectContract {

    /**
     * Implemented by the flow behind the card; besides a cancel, it is also told when the card's
     * fragment is destroyed.
     */
    interface Presenter extends FragmentDestroyListener {
        /**
         * The user gave up on connecting.
         */
        void onCancel();
    }

    interface View extends CardPresentation<Presenter> {
        /**
         * Shows the selected device's current connection state.
         */
        void refreshDeviceState();
    }
}
