/*
 * Player card that checks the layouts config whenever the requested video changes. If either the
 * first or the second player card layout is "unextended", it disables itself and hands over to
 * ExtendPlayerPresenter. While it is enabled, it forwards video status messages to its player view
 * and drops hello requests.
 */
package tv.belsario.ui.extendplayer;

import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.fetch.AppVideo;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.cards.player.PlayerCard;
import tv.belsario.ui.presentations.cards.screens.player.PlayerCardContract;
import tv.belsario.utils.Logger;

public class ExtendedPlayerCardController extends PlayerCard {
    public ExtendedPlayerCardController(NodeFlow parent) {
        super(parent);
    }

    @Override
    public void onRequestedVideoChanged(AppVideo requestedVideo, long requestedPosition) {
        super.onRequestedVideoChanged(requestedVideo, requestedPosition);
        AppVideo currentVideo = VideoStateManager.getInstance().getCurrentVideo();
        boolean isCurrentVideoLive = currentVideo != null && currentVideo.isLive();
        // The live flag makes the layouts config return the layout for live or on-demand content,
        // based on what is currently playing rather than the requested video.
        String secondPlayerCardLayout = UiManager.getLayoutsConfig().getValue("secondPlayerCard", isCurrentVideoLive);
        String firstPlayerCardLayout = UiManager.getLayoutsConfig().getValue("firstPlayerCard", isCurrentVideoLive);

        if (firstPlayerCardLayout.equalsIgnoreCase("unextended") ||
            secondPlayerCardLayout.equalsIgnoreCase("unextended")) {
            // Disabling the card also stops onReceive from forwarding status messages to the view.
            cardEnabled = false;
            onFinish(new ExtendPlayerPresenter(this));
        }
    }

    @Override
    public void onReceive(SyncMessage message) {
        super.onReceive(message);
        if (cardEnabled && message instanceof VideoStatusMessage) {
            // Filter the hello requests
            if ("hello".equalsIgnoreCase(message.getName()) &&
                    "req".equalsIgnoreCase(message.getType())) {
                Logger.i(logTag, "onReceive - filtering hello requests");
                return;
            }
            // The card view may not exist yet, so status updates before it is attached are
            // dropped.
            if (card != null) {
                ((PlayerCardContract.PlayerView) card).onStatusUpdate((VideoStatusMessage) message);
            }
        }
    }

}
