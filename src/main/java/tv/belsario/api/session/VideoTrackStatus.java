/*
 * Holds the tracks a video offers and the one currently selected, if any, for use inside a
 * VideoStatus.
 */
package tv.belsario.api.session;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.belsario.api.VideoTrackInfo;

public class VideoTrackStatus {
    private List<VideoTrackInfo> availableTracks;
    @Nullable
    private VideoTrackInfo currentTrack;

    public VideoTrackStatus() {
        // Starts empty so toString can call size before any setter; a list later set to null would
        // make toString throw.
        availableTracks = new ArrayList<>();
    }

    public List<VideoTrackInfo> getAvailableTracks() {
        return availableTracks;
    }

    @Nullable
    public VideoTrackInfo getCurrentTrack() {
        return currentTrack;
    }

    public void setAvailableTracks(List<VideoTrackInfo> availableTracks) {
        // Keeps the caller's list by reference, so later changes to it show here.
        this.availableTracks = availableTracks;
    }

    public void setCurrentTrack(@Nullable VideoTrackInfo currentTrack) {
        this.currentTrack = currentTrack;
    }

    @Override
    public String toString() {
        // With no current track this prints Id=-1 and Lang=none, e.g. Available=2 Id=-1 Lang=none.
        return String.format(Locale.US, "Available=%d Id=%d Lang=%s",
                availableTracks.size(),
                (currentTrack == null) ? -1L : currentTrack.getId(),
                (currentTrack == null) ? "none" : currentTrack.getLanguage());
    }
}
