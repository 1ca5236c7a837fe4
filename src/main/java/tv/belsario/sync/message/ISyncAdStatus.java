/*
 * Get and set pairs for the ad state that a video status message carries.
 */
package tv.belsario.sync.message;

/**
 * The ad playing in the receiver's video, if any.
 */
public interface ISyncAdStatus {

    /**
     * The codec writes the other ad fields only when this is true.
     */
    boolean hasAd();

    void setHasAd(boolean hasAd);

    String getAdID();

    void setAdID(String adID);

    String getAdStatus();

    void setAdStatus(String adStatus);

    long getAdPosition();

    void setAdPosition(long adPosition);

    long getAdDuration();

    void setAdDuration(long adDuration);

    int getAdQuartile();

    void setAdQuartile(int adQuartile);
}
