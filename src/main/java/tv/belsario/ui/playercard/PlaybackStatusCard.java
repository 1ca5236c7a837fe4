/*
 * Turns each video status sync message into a player view update, or into finishing or failing the
 * card. Messages are dropped unless the card's fragment exists and is resumed, and the latest
 * VideoStatusMessage is kept in videoStatus.
 */
package tv.belsario.ui.playercard;

import androidx.fragment.app.Fragment;

import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.ui.presentations.cards.screens.player.PlayerCardContract;
import tv.belsario.ui.cards.player.PlayerCard;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.utils.Logger;

public class PlaybackStatusCard extends PlayerCard
{
    private VideoStatusMessage videoStatus;

    public PlaybackStatusCard(NodeFlow parent)
    {
        super(parent);
    }    


    @Override
    public void onReceive(SyncMessage message)
    {
        // Casts card to Fragment, so the presentation is expected to be one; when the fragment is
        // not resumed, updates are ignored instead of being drawn into a hidden view.
        if (this.card == null || !((Fragment)this.card).isResumed())
        {
            Logger.v(logTag, "IGNORING sync status update, view is null");
            return;
        }

        if (message instanceof VideoStatusMessage)
        {         
            videoStatus = (VideoStatusMessage) message;

            Logger.v(logTag, "onSyncStatusUpdate: " + message.toString());

            switch (videoStatus.getVideoStatus()) {
            // Loading, buffering and unknown states all show the same loading view.
            case "LOADING":
            case "BUFFERING": 
            case "UNKNOWN":
                ((PlayerCardContract.PlayerView) this.card).showLoadingState();
                return;
            case "PAUSED_BY_USER":
                ((PlayerCardContract.PlayerView) this.card).showPausedByUserState();
                return;
            case "PLAYING":
                ((PlayerCardContract.PlayerView) this.card).updatePlaybackStatus(videoStatus.getVideoPosition(), videoStatus.getVideoDuration());
                return;
            // While an ad holds playback, the ad status decides: an interrupted or failed ad fails
            // the whole card, and anything else updates the ad progress.
            case "PAUSED_BY_AD":
                switch (videoStatus.getAdStatus())
                {
                    case "INTERRUPTED":
                    case "FAILED":
                        Logger.d(logTag, "INTERRUPTED VIA PAUSED_BY_AD");
                        fail();
                        return;
                    default:
                            ((PlayerCardContract.PlayerView) this.card).updateAdPlaybackStatus(videoStatus.getAdPosition(), videoStatus.getAdDuration());
                            return;
                }
            // Terminal states end the card; break has the same effect here as the other cases'
            // return, since nothing follows the switch.
            case "FINISHED":
                Logger.d(logTag, String.format("%s VIA VIDEO STATUS UPDATE", videoStatus));
                finish();
                break;
            case "FAILED":
            case "INTERRUPTED":
                Logger.d(logTag, String.format("%s VIA VIDEO STATUS UPDATE", videoStatus));
                fail();
                break;
            // Any other status string is ignored.
            default: // do nothing
            }
        }
    }
}
