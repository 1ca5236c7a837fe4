/*
 * Adds a card presentation and its visibility to a flow. Every successful fail, finish or stop
 * first runs the superclass's receiver cleanup and then hides the card, removing it through the
 * presentation manager when this flow owns it. When the user destroys the shown fragment, the flow
 * marks the card dismissed and fails.
 */
package tv.belsario.ui.flow.base;

import androidx.fragment.app.Fragment;

import tv.belsario.ui.UiManager;
import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.fragments.FragmentDestroyListener;
import tv.belsario.utils.Logger;

public abstract class PresentableFlow extends ReceiverFlow implements FragmentDestroyListener {
    protected CardPresentation card;
    protected boolean ownsCard;
    protected CardVisibility visibility;

    public void setVisibility(CardVisibility newVisibility)
    {
        visibility = newVisibility;
        Logger.d(BaseFlow.TAG, visibility + " " + getLogName());
    }

    // Called by the presentation when the user presses the back button
    @Override
    public void onFragmentDestroyed(Fragment fragment) {
        Logger.d(logTag, "cardWasDismissed(): User pressed the back button");
        // Ignores destroy events for other fragments, or when the card is not SHOWING, for example
        // after hideCard has already removed it.
        if (card == null || visibility != CardVisibility.SHOWING ||
                (card != null && card != fragment)) {
            Logger.d(logTag, "Got onDismissed when not showing -- perhaps my own hide command");
            return;
        }

        if (card != null && isStartedOrResumed()) {
            Logger.d(logTag, "Dismissing card...");
            setVisibility(CardVisibility.DISMISSED);
            // Dropping the card before failing makes hideCard return early, so the destroyed
            // presentation is not removed again and DISMISSED is not overwritten with HIDDEN.
            card = null;
        }
        // Runs even when the flow was not started, in which case fail does nothing.
        failCard();
    }

    public void failCard() {
        fail();
    }

    @Override
    public boolean failIfStarted() {
        if (super.failIfStarted()) {
            hideCard();
            return true;
        }
        return false;
    }

    @Override
    public boolean finishIfActive() {
        if (super.finishIfActive()) {
            hideCard();
            return true;
        }
        return false;
    }

    @Override
    public boolean stopIfStarted() {
        if (super.stopIfStarted()) {
            hideCard();
            return true;
        }
        return false;
    }

    public boolean showCard() {

        // Ownership is claimed even when a card is already set and false is returned; this method
        // does not assign card, it only marks visibility.
        ownsCard = true;

        if (card != null) {
            return false;
        }

        setVisibility(CardVisibility.SHOWING);
        return true;
    }

    public boolean hideCard() {
        if (card == null) {
            return false;
        }

        setVisibility(CardVisibility.HIDDEN);
        // A presentation this flow does not own is only forgotten, not removed; ownership then
        // resets to true for the next card.
        if (ownsCard) {
            UiManager.getPresentationManager().removePresentation(card);
        }
        card = null;
        ownsCard = true;
        return true;
    }

    public enum CardVisibility
    {
        SHOWING, HIDDEN, DISMISSED;

        @Override
        public String toString() {
            return String.format("%16s", name().substring(0, Math.min(name().length(), 16)));
        }
    }
}
