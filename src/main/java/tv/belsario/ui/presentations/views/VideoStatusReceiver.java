package tv.belsario.ui.presentations.views;

import tv.belsario.sync.message.VideoStatusMessage;

/**
 * A view that shows the playback status the TV reports.
 */
public interface VideoStatusReceiver {
    /**
     * StatusView treats a null status as nothing to show.
     */
    void updateVideoStatus(VideoStatusMessage videoStatus);
}
