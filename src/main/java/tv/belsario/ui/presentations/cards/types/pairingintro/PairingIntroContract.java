package tv.belsario.ui.presentations.cards.types.pairingintro;

import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.fragments.FragmentDestroyListener;

/**
 * The card that tells the user how to install the app on a TV by hand before pairing.
 */
public interface PairingIntroContract {

    /**
     * The listener behind the pairing intro card: told when OK is tapped and when the card's
     * fragment is destroyed.
     */
    interface PairingIntroView extends FragmentDestroyListener {
        void onOkButtonTapped();
    }

    interface PairingIntroCard extends CardPresentation<PairingIntroView> {
    }
}
