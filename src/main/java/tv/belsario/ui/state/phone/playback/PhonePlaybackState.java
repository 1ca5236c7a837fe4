/*
 * Plays the requested video on the phone and then ends this flow. start reads the requested video,
 * position and autoplay flag from VideoStateManager and passes them to playOnPhone. It then
 * dismisses all presented UI and finishes, whether or not anything was played. playOnPhone needs a
 * presenting activity; without one it logs and returns before metrics, playback or clearing the
 * request.
 */
package tv.belsario.ui.state.phone.playback;

import android.app.Activity;

import androidx.annotation.VisibleForTesting;

import tv.belsario.api.RemoteActivity;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.BelsarioStatus;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.fetch.AppVideo;
import tv.belsario.metrics.MetricsReporter;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.UiFlow;
import tv.belsario.utils.Logger;

/**
 * Handles playback on phone
 */
public class PhonePlaybackState extends UiFlow {

    public PhonePlaybackState(NodeFlow owner) {
        super(owner);
    }

    @VisibleForTesting
    public void playOnPhone(AppVideo avideo, long startPosition, boolean paused) {
        Activity activity = UiManager.getPresentationManager().getActivity();
        if (activity == null) {
            Logger.e(logTag, "Couldn't get the presenting activity to play video on phone");
            return;
        }

        Logger.d(logTag, "Playing video on phone");

        MetricsReporter.logNewMobileViewDefault(avideo);

        DeviceStateManager.ConnectionState state = DeviceStateManagerProvider.getInstance().getState();

        // status passed along with the phone playback, chosen by connection state
        BelsarioStatus belsarioStatus = new BelsarioStatus();

        // The connection state picks the status sent with playback. PHONE_CONNECTED gives 4 and
        // SCREEN_CONNECTED gives 5. Any other state keeps the default-constructed status.
        if (state == DeviceStateManager.ConnectionState.PHONE_CONNECTED) {
            belsarioStatus = new BelsarioStatus(4);
        } else if (state == DeviceStateManager.ConnectionState.SCREEN_CONNECTED) {
            belsarioStatus = new BelsarioStatus(5);
        }

        BelsarioContext.getInstance().playOnPhoneWithStatus(activity, avideo.getVideo(), startPosition, paused, belsarioStatus);

        // Finish Remote Activity when playing on phone directly
        if (activity instanceof RemoteActivity) {
            activity.finish();
        }

        // Reached only after the handoff to BelsarioContext. The early return for a missing
        // activity leaves the requested and current video in place.
        VideoStateManager.getInstance().clearRequestedAndCurrent();
    }

    @Override
    public boolean start() {
        if (!super.start())
            return false;

        AppVideo avideo = VideoStateManager.getInstance().getRequestedVideo();
        long startPosition = VideoStateManager.getInstance().getRequestedPosition();
        boolean autoPlay = VideoStateManager.getInstance().isAutoPlay();

        if (avideo != null && avideo.getVideo() != null) {
            Logger.d(logTag, "Playing on phone (done).");
            // paused is the inverse of autoplay, so with autoplay off the video opens paused at
            // startPosition.
            playOnPhone(avideo, startPosition, !autoPlay);
        } else {
            Logger.d(logTag, "Nothing to play on phone (done).");
        }
        // Dismissal and finish run on both branches, including when there is no video or the video
        // is null.
        UiManager.getPresentationManager().dismissAll();
        finish();

        return true;
    }
}
