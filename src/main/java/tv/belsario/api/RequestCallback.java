package tv.belsario.api;

/**
 * Told when the video of a {@link BelsarioRequest} is to be played on the phone, and why.
 */
public interface RequestCallback {

    void doPlayOnPhone(BelsarioStatus status);
}
