package tv.belsario.ui.presentations.fragments.cards.extendplayer;

import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.fragments.FragmentDestroyListener;

/**
 * The card that offers to open the full player for the video playing on the TV, or to bring it
 * back to the phone.
 */
public interface ExtendPlayerContract {

    /**
     * Implemented by the card's controller, which is also told when the card is destroyed.
     */
    interface Listener extends FragmentDestroyListener {
        /**
         * Called when the phone button is pressed.
         */
        void onSwitchToPhone();

        /**
         * Called when the open button is pressed.
         */
        void onExtendPlayerPressed();
    }

    interface Card extends CardPresentation<Listener> {
        /**
         * Removes the card from the presentation manager.
         */
        void dismiss();

        /**
         * Shows the current video again.
         */
        void refresh();
    }
}
