/*
 * Defines the two sides of the player card. The controller receives user actions: seek, play,
 * pause, stop, a device change and a seeking flag. The view is driven by the controller through
 * video info refreshes, status messages and the older deprecated position callbacks. Views are
 * bound to a controller through the type argument of CardPresentation.
 */
package tv.belsario.ui.presentations.cards.screens.player;

import tv.belsario.fetch.AppVideo;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.fragments.FragmentDestroyListener;

public interface PlayerCardContract {

  interface PlayerController extends FragmentDestroyListener {

    void onSeek(long timeMillis);

    void onPlayClicked();

    void onPauseClicked();

    void onStopClicked();

    /**
     * Receives the video and the playback position that the view reports at click time.
     */
    void onChangeDevice(AppVideo videoInfo, long currentPositionMillis);

    void setSeeking(boolean isSeeking);
  }

  interface PlayerView extends CardPresentation<PlayerController> {

    void updateVideoInfo();

    /**
     * The V2 and V3 cards render from this message, while PlayerFragment leaves it empty and
     * relies on the deprecated position callbacks.
     */
    void onStatusUpdate(VideoStatusMessage videoStatusMessage);

    @Deprecated
    void updateAdPlaybackStatus(long currentPositionSecs, long totalDurationSecs);

    @Deprecated
    void updatePlaybackStatus(long currentPositionSecs, long totalDurationSecs);

    @Deprecated
    void showLoadingState();

    @Deprecated
    void showPausedByUserState();

  }

}
