package tv.belsario.api;

import android.app.Activity;

/**
 * Implemented by the app when casting a video needs a signed-in user.
 */
public interface IAuthenticationAdapter {

    /** The user's sign-in state, or null while nobody is signed in. */
    Object getUserAuthenticationStatus();

    /** Starts the app's own sign-in screen. */
    void startUserAuthentication(Activity activity);
}
