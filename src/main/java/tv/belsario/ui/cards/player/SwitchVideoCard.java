/*
 * Decides, once a screen device is selected, whether to ask the user to replace the video already
 * playing on it with the requested one. start runs the check: a missing screen device, or neither
 * video known, fails the flow; a screen that is not connected, only one video known, or the same
 * video finishes it; differing guids show the prompt only when the UI config asks for it.
 * Confirming stops the playing video implicitly, cancelling copies the current video back into the
 * requested one, and both then finish. A video info update dismisses the prompt.
 */
package tv.belsario.ui.cards.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.fetch.AppVideo;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.UiFlow;
import tv.belsario.ui.presentations.cards.views.switchvideo.SwitchVideoPresentation;
import tv.belsario.utils.Logger;

/**
 * SwitchVideoCard is the card that appears whenever a user selects a device
 * that has a Belsario-app Video already playing on it.
 * This presentation queries VideoStateManager for video Information.
 */
public class SwitchVideoCard extends UiFlow implements SwitchVideoPresentation.Listener {

    //Constructor
    public SwitchVideoCard(NodeFlow parent) {
        super(parent);
    }

    @Override
    public void addListeners() {
        super.addListeners();
        // Any current-video info update dismisses the prompt if it was created; the flow itself is
        // not finished by this receiver.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                closeCard();
            }
        }, new IntentFilter("tv.belsario.action.CURRENT_VIDEO_INFO_UPDATED"));
    }

    @Override
    public boolean start() {
        if (!super.start())
            return false;

        // The check ends in fail, finish or showing the prompt, and start reports true in each
        // case.
        return closeCardIfShowing();
    }

    @Override
    public boolean showCard(){
        if (!super.showCard())
            return false;

        ownsCard = false;
        card = UiManager.getPresentationManager().createPresentation(this);
        return true;
    }

    /**
     * Closes the show card if either:
     * 1. The selected device is disconnected.
     * 2. The requested video is same as the currently playing video.
     */
    private boolean closeCardIfShowing() {
        DeviceInstance selectedDevice = DeviceStateManagerProvider.getInstance().getScreenDevice();

        if (selectedDevice == null) {
            Logger.w(logTag, "device is null, so not going to show player card");
            fail();
            return true;
        }

        DeviceStateManager.ConnectionState deviceConnState = DeviceStateManagerProvider.getInstance().getState();

        AppVideo requestedVideo = VideoStateManager.getInstance().getRequestedVideo();
        AppVideo currentVideo = VideoStateManager.getInstance().getCurrentVideo();

        // Any connection state other than SCREEN_CONNECTED finishes without comparing the videos.
        if (deviceConnState == DeviceStateManager.ConnectionState.SCREEN_CONNECTED) {
            if ((requestedVideo == null) && (currentVideo == null)) {
                Logger.d(logTag, "[" + selectedDevice.friendlyName + "] Requested == null. Current == null.");
                fail();
                return true;
            }

            // With only one of the two videos known there is nothing to switch between, so the
            // flow finishes.
            if ((requestedVideo == null) && (currentVideo != null)) {
                Logger.d(logTag, "[" + selectedDevice.friendlyName + "] Requested == null. Current != null.");
                finish();
                return true;
            }

            if ((requestedVideo != null) && (currentVideo == null)) {
                Logger.d(logTag, "[" + selectedDevice.friendlyName + "] Requested != null. Current == null.");
                finish();
                return true;
            }

            if ((requestedVideo != null) && (currentVideo != null)) {
                // Videos are compared by guid, so two distinct AppVideo objects with equal guids
                // count as the same video.
                if (!requestedVideo.getGuid().equals(currentVideo.getGuid())) {
                    if (UiConfigManager.getInstance().shouldPromptSwitch()) {
                        Logger.d(logTag, "[" + selectedDevice.friendlyName + "] Requested is not same as current");
                        Logger.d(logTag, "Switch Video");
                        // After the prompt is shown the flow stays running and ends later through
                        // onSwitchConfirmed or onSwitchCancelled.
                        showCard();
                    } else {
                        finish();
                        return true;
                    }
                } else {
                    Logger.d(logTag, "[" + selectedDevice.friendlyName + "] Requested is same as current");
                    finish();
                }
                return true;

            }
        } else {
            finish();
            return true;
        }

        return true;

    }

    private void closeCard() {
        // Does nothing before the prompt exists; the cast assumes the presentation implements
        // SwitchVideoPresentation.Presenter.
        if (card != null) {
            ((SwitchVideoPresentation.Presenter) card).dismiss();
        }
    }

    @Override
    public void onSwitchConfirmed() {
        // The playing video is stopped implicitly before the flow finishes.
        VideoStateManager.getInstance().stopImplicitly();
        finish();
    }

    @Override
    public void onSwitchCancelled() {
        // reset the requested video to be the same as the current video
        VideoStateManager.getInstance().saveCurrentToRequested();
        finish();
    }
}
