package tv.belsario.ui.cards.auth;

import android.app.Activity;

import tv.belsario.api.BelsarioContext;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.fetch.AppVideo;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.flow.card.CardFlow;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.UiFlow;
import tv.belsario.utils.Logger;

/**
 * The AuthCard checks whether a user is already authorized to watch the video.
 * If the user has not authenticated/authorized, the authentication process is presented to the user.
 */
public class AuthCard extends UiFlow {

    public AuthCard(NodeFlow parent) {
        super(parent);
    }

    /**
     * On start, the node starts the authentication if the video requires authentication.
     */
    @Override
    public boolean start() {
        if (!super.start())
            return false;

        // No authentication adapter means auth is skipped and the card finishes normally.
        if (BelsarioContext.getInstance().getAuthenticationAdapter() == null) {
            Logger.d(logTag, "NO AUTH: adapter not set");
            finish();
            return true;
        }

        AppVideo videoInfo = VideoStateManager.getInstance().getRequestedVideo();

        // A null requested video is checked first, so getMetadata is only called on a non-null
        // video.
        if ((videoInfo == null) || !videoInfo.getMetadata().isAuthenticationRequired()) {
            Logger.d(logTag, "NO AUTH: no requested video or auth not required");
            finish();
            return true;
        }

        // An authentication status that is not null counts as authorized, whatever it holds; the
        // authorization adapter is asked only when that status is null.
        if (BelsarioContext.getInstance().getAuthenticationAdapter().getUserAuthenticationStatus() != null ||
                BelsarioContext.getInstance().getAuthorizationAdapter().isUserAuthorizedToPlay(videoInfo.getVideo())) {
            Logger.d(logTag, "YES AUTH: User already authorized");
            finish();
            return true;
        }

        Logger.d(logTag, "START AUTH: Starting authorization");
        // If authorization is required, do it now
        Activity activity = UiManager.getPresentationManager().getActivity();
        // Authentication starts on the current activity. The flow then finishes at once through a
        // new CardFlow and does not wait for the result.
        BelsarioContext.getInstance().getAuthenticationAdapter().startUserAuthentication(activity);

        onFinish(new CardFlow(this));
        return true;
    }


}
