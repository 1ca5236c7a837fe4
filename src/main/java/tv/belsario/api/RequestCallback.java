package tv.belsario.api;

import tv.belsario.api.session.BelsarioScreen;

/**
 * Told where the video of a {@link BelsarioRequest} is played: on the TV, or on the phone and why.
 */
public interface RequestCallback {

    /**
     * The video went to this screen instead of the phone.
     */
    void didPlayOnTV(BelsarioScreen screen);

    /**
     * status says why the video stays on the phone.
     */
    void doPlayOnPhone(BelsarioStatus status);
}
