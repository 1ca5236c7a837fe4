/*
 * Converts the sync layer's caption status into the player API's VideoTrackStatus by copying the
 * current track and the list of available tracks. Each track keeps only its ID and language code.
 * A null input still yields an empty, non-null VideoTrackStatus, which callers can store without
 * null checks.
 */
package tv.belsario.d.a.b.j.b.state;

import java.util.ArrayList;

import tv.belsario.api.VideoTrackInfo;
import tv.belsario.api.session.VideoTrackStatus;
import tv.belsario.sync.message.SyncTextTrack;
import tv.belsario.sync.message.SyncTextTrackStatus;
import tv.belsario.utils.Logger;

public class TextTrackStatusMapper {

    private final static String TAG = "SyncTextTrackStatusHelper";

    private static VideoTrackInfo toVideoTrackInfo(SyncTextTrack syncTextTrack) {
        // The second builder argument is fixed at 0, so only the track ID and language carry over.
        return new VideoTrackInfo.Builder(syncTextTrack.getTrackId(), 0)
                                 .setLanguage(syncTextTrack.getLanguageCode())
                                 .build();
    }

    public static VideoTrackStatus toVideoTrackStatus(SyncTextTrackStatus syncTextTrackStatus) {
        VideoTrackStatus videoTrackStatus = new VideoTrackStatus();
        if (syncTextTrackStatus == null) {
            Logger.w(TAG, "Warning: Trying to create VideoTrackStatus with a null SyncTextTrackStatus!");
        } else {
            // If there is no current track, the current track of the result is left unset.
            if (syncTextTrackStatus.getCurrentTextTrack() != null) {
                videoTrackStatus.setCurrentTrack(toVideoTrackInfo(syncTextTrackStatus.getCurrentTextTrack()));
            }
            ArrayList<VideoTrackInfo> availableTracks = new ArrayList<>();
            // The available-tracks list must not be null, since iterating over a null list throws.
            for (SyncTextTrack t : syncTextTrackStatus.getAvailableTracks()) {
                availableTracks.add(toVideoTrackInfo(t));
            }
            videoTrackStatus.setAvailableTracks(availableTracks);
        }
        return videoTrackStatus;
    }
}
