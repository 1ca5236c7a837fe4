package tv.belsario.sync.message;

/**
 * What a hello tells about its sender.
 */
public interface ISyncVideoHello {

    String getSenderType();

    String getSenderID();

    /**
     * True when the sending receiver has a video playing.
     */
    boolean isVideoInProgress();
}
