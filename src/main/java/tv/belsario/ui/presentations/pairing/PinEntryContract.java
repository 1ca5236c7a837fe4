package tv.belsario.ui.presentations.pairing;

import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.fragments.FragmentDestroyListener;

/**
 * Contract between the PIN entry card and its presenter.
 */
public interface PinEntryContract {

    /**
     * Presenter side: asks for a new code and checks a submitted one.
     */
    interface PinEntryPresenter extends FragmentDestroyListener {

        /**
         * Request a new PIN code.
         */
        void refresh();

        /**
         * Submit the entered PIN code for verification.
         * @param pinCode entered PIN code
         */
        void submitPin(String pinCode);
    }

    /**
     * View side, driven by the presenter to show instructions, error and confirmation states.
     */
    interface PinEntryView extends CardPresentation<PinEntryPresenter> {
        /**
         * Show the given instructions to the user.
         * @param instructions to be set
         */
        void showInstructions(String instructions);

        /**
         * Clear the entered PIN code and show the given instructions to the user.
         * @param instructions to be set
         */
        void showError(String instructions);

        /**
         * Shows the view's own prepared error text; no text is passed in.
         */
        void showErrorMessage();

        void showConfirmed();

    }
}
