package tv.belsario.api;

/**
 * Implemented by the app when some videos need rights beyond sign-in.
 */
public interface IAuthorizationAdapter {

    /**
     * True lets this video be cast for the current user.
     */
    boolean isUserAuthorizedToPlay(Object video);
}
