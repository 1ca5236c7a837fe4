package tv.belsario.sync.message;

/**
 * The video a message is about.
 */
public interface ISyncVideoInfo {

    String getTitle();

    String getImageURL();

    String getVideoDescription();

    boolean isLive();

    /**
     * The only setter here; the other fields are read-only through this interface.
     */
    void setIsLive(boolean isLive);
}
