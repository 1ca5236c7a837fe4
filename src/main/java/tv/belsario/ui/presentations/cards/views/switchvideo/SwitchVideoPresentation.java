package tv.belsario.ui.presentations.cards.views.switchvideo;

import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.fragments.FragmentDestroyListener;

/**
 * The card that asks whether the TV should switch from the video playing to the one asked for.
 */
public interface SwitchVideoPresentation {

    interface Listener extends FragmentDestroyListener {
        void onSwitchConfirmed();

        void onSwitchCancelled();
    }

    /**
     * The card itself; dismiss lets the flow remove it.
     */
    interface Presenter extends CardPresentation<Listener> {
        void dismiss();
    }
}
