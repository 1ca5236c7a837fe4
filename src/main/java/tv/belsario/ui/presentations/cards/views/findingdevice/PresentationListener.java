package tv.belsario.ui.presentations.cards.views.findingdevice;

import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.fragments.FragmentDestroyListener;

/**
 * The card shown while the SDK looks for TVs, and the flow behind it.
 */
public interface PresentationListener {

    /**
     * Implemented by the flow behind the finding device card; also told when the card's fragment
     * is destroyed.
     */
    interface PresentationEvent extends FragmentDestroyListener {
        /**
         * The card came to the front (true) or went to the back (false).
         */
        void onForegroundChanged(boolean isForeground);

        /**
         * The user asked to pick a device now rather than wait.
         */
        void showDevicePicker();
    }

    interface FindingDevicePresentation extends CardPresentation<PresentationEvent> {
    }
}
