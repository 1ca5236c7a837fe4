package tv.belsario.ui.presentations.fragments.cards.extendplayer;

/**
 * An extend-player card that can stand empty until the video's details arrive.
 */
public interface ExtendPlayerCard extends ExtendPlayerContract.Card {

    /**
     * Clears the title and subtitle; refresh fills them once a current video exists.
     */
    void showPlaceholder();
}
