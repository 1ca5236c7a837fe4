package tv.belsario.ui.flow.cast.single;

import tv.belsario.storage.BelsarioStorage;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.UiFlow;
import tv.belsario.ui.presentations.views.cards.walkthrough.ConfirmCard;
import tv.belsario.utils.Logger;

/**
 * Flow that displays a walk-through on first-time run.
 */
public class FirstTimeState extends UiFlow implements ConfirmCard.ICancelListener {

    public FirstTimeState(NodeFlow parent) {
        super(parent);
    }

    /**
     * Dismissing the card turns the walkthrough off for later runs, then gives up and releases
     * the card (it stays up until the next card is pushed) before finishing.
     */
    @Override
    public void onCancel() {
        Logger.d(logTag, "[]");
        BelsarioStorage.setShowWalkThrough(false);
        ownsCard = false;
        UiManager.getPresentationManager().releasePresentation(card);
        finish();
    }

    /**
     * The walkthrough shows only when storage still allows it and the config marks this as a first
     * run; otherwise the flow finishes at once.
     */
    @Override
    public boolean start() {
        if (!super.start())
            return false;
        if (BelsarioStorage.getShowWalkThrough() &&
                UiConfigManager.getInstance().isFirstTime()) {
            Logger.d(logTag, "First time user!");
            showCard();
        } else {
            finish();
        }
        return true;
    }

    @Override
    public boolean showCard() {
        if (!super.showCard())
            return false;
        // The registered card is kept so onCancel can unregister it.
        card = UiManager.getPresentationManager().createPresentation(this);
        return true;
    }
}
