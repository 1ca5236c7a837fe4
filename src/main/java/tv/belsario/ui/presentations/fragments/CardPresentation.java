package tv.belsario.ui.presentations.fragments;

/**
 * A card shown in the remote activity: a fragment that reports to one controller, which it tells
 * when it is destroyed.
 */
public interface CardPresentation<C extends FragmentDestroyListener> {

    /**
     * C must be a FragmentDestroyListener, so any controller can be told when the card is
     * destroyed.
     */
    void setController(C controller);
}
