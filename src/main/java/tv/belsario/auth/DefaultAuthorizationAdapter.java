package tv.belsario.auth;

import tv.belsario.api.BelsarioContext;
import tv.belsario.api.IAuthenticationAdapter;
import tv.belsario.api.IAuthorizationAdapter;

/**
 * Authorization when the app gives only authentication: a signed-in user may play every video.
 */
public class DefaultAuthorizationAdapter implements IAuthorizationAdapter {

    @Override
    public boolean isUserAuthorizedToPlay(Object video) {
        IAuthenticationAdapter authenticationAdapter = BelsarioContext.getInstance().getAuthenticationAdapter();
        // This is false when the app set no authentication adapter or nobody is signed in. The
        // video itself is not looked at.
        return authenticationAdapter != null && authenticationAdapter.getUserAuthenticationStatus() != null;
    }
}
