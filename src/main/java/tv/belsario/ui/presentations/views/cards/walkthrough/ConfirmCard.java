package tv.belsario.ui.presentations.views.cards.walkthrough;

import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.fragments.FragmentDestroyListener;

/**
 * The first-time walkthrough card; the user closes it when done.
 */
public interface ConfirmCard extends CardPresentation<ConfirmCard.ICancelListener> {

    /**
     * onCancel is called when the user closes the card.
     */
    interface ICancelListener extends FragmentDestroyListener {
        void onCancel();
    }
}
