/*
 * Shows the player presentation for the current video and turns its button callbacks into
 * VideoStateManager calls such as play, pause, seek and stop. start shows the card, which creates
 * a presentation only when a current video exists and the layout config does not suppress it, and
 * otherwise finishes. Broadcast receivers fail the flow when no screen device is selected and
 * refresh the view when video info changes. A PlayerCardReceiver registered with VideoStateManager
 * relays sync messages to the UI thread. Closed-caption toggles are sent as active tracks to the
 * connected device's controller.
 */
package tv.belsario.ui.cards.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tv.belsario.api.VideoTrackInfo;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.device.controller.base.DeviceController;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.fetch.AppVideo;
import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.UiFlow;
import tv.belsario.ui.presentations.cards.screens.player.PlayerCardContract;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Logger;

/**
 * PlayerCard is the card that appears when a user casts a
 * video to one of the devices.
 * This presentation queries VideoStateManager for video Information.
 */
public class PlayerCard extends UiFlow implements SyncMessageEmitter.SyncMessageReceiver, PlayerCardContract.PlayerController {

    /**
     * Cleared when the card hands over to another flow, so it stops acting on updates.
     */
    protected boolean cardEnabled = true;

    /**
     * Kept so removeListeners can unregister the same instance that addListeners gave to
     * VideoStateManager.
     */
    private SyncMessageEmitter.SyncMessageReceiver receiver;

    //Constructor
    public PlayerCard(NodeFlow parent) {
        super(parent);
    }

    @Override
    public void addListeners() {
        super.addListeners();

        // Any change to the selected device's state triggers a recheck, but the flow fails only if
        // no screen device is selected afterwards.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                closeCardIfShowing();
            }
        }, new IntentFilter("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED"));

        /**
         * Register the receiver
         */
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshVideoInfo();
            }
        }, new IntentFilter("tv.belsario.action.CURRENT_VIDEO_INFO_UPDATED"));

        // A new receiver is made on each addListeners call and replaces the stored one, so
        // removeListeners unregisters only the most recent instance.
        receiver = new PlayerCardReceiver(this);

        VideoStateManager.getInstance().addReceiver(receiver);
    }

    @Override
    public void removeListeners() {
        super.removeListeners();

        VideoStateManager.getInstance().removeReceiver(receiver);
    }

    @Override
    public boolean start() {
        if (!super.start())
            return false;

        showCard();
        return true;
    }

    @Override
    public boolean stop() {
        if (!super.stop())
            return false;

        // Once the base stop succeeds, this flow is finished.
        finish();
        return true;
    }

    @Override
    public boolean showCard() {
        if (!super.showCard())
            return false;

        // When no current video exists or the card is suppressed, the flow finishes without a
        // presentation and still reports success.
        if (shouldShowPlayerCard()) {
            card = UiManager.getPresentationManager().createPresentation(this);
            // A null presentation fails the flow and returns false, unlike the suppressed case,
            // which returns true.
            if (card == null) {
                fail();
                return false;
            }
        }else{
            finish();
            return true;
        }

        return true;
    }

    /**
     * Fails the flow only when no screen device is selected; with a device selected nothing
     * changes.
     */
    private void closeCardIfShowing() {
        DeviceInstance selectedDevice = DeviceStateManagerProvider.getInstance().getScreenDevice();

        if (selectedDevice == null) {
            fail();
        }
    }

    private void refreshVideoInfo() {
        // card stays null until a presentation is created, so info updates arriving earlier or
        // while suppressed are dropped; the cast assumes the presentation implements PlayerView.
        if (card != null) {
            ((PlayerCardContract.PlayerView) card).updateVideoInfo();
        }
    }

    /**
     * Log when a status message is received
     */
    @Override
    public void onReceive(SyncMessage syncMessage) {
        // Only logs; a null message prints "NULL" instead of throwing.
        Logger.d(logTag, "Status: " + (syncMessage != null ? syncMessage.getStatus() : "NULL"));
    }

    /**
     * On play button click, plays the video
     */
    @Override
    public void onPlayClicked() {
        Logger.d(logTag, "Play button clicked");
        VideoStateManager.getInstance().play();
    }

    /**
     * On pause button click, pauses the video
     */
    @Override
    public void onPauseClicked() {
        Logger.d(logTag, "Pause button clicked");
        VideoStateManager.getInstance().pause();
    }

    /**
     * On Stop button click
     */
    @Override
    public void onStopClicked() {
        Logger.d(logTag, "Stop button clicked");
        // The video is stopped with reason "stop_by_user" first, then this flow finishes.
        VideoStateManager.getInstance().stopVideo("stop_by_user");
        finish();

    }

    /**
     * On seek bar pressed
     */
    @Override
    public void onSeek(long position) {
        Logger.d(logTag, "Seeking to: " + position);
        VideoStateManager.getInstance().seekTo(position);
    }

    @Override
    public void onChangeDevice(AppVideo videoInfo, long playerLocationTime) {
        // Only logs; both arguments are ignored here.
        Logger.d(logTag, "Change device clicked");
    }

    /**
     * The video asked for changed while this card shows; subclasses may hand over to another card.
     */
    public void onRequestedVideoChanged(AppVideo requestedVideo, long requestedPosition) {
    }

    @Override
    public void setSeeking(boolean isSeeking) {
        Logger.d(logTag, "Seek bar " + (isSeeking ? "dragged" : "released"));
    }

    /**
     * Sends the set of active tracks to the connected device: one matching track when enabling
     * captions, an empty list when disabling them.
     */
    public void onClosedCaptionsToggled(boolean isClosedCaptionsEnabled) {
        Logger.d(logTag, "Closed captions button clicked: enable captions = " + isClosedCaptionsEnabled);
        DeviceInstance connectedDevice = DeviceStateManagerProvider.getInstance().getConnectedDevice();
        // Each guard below returns without sending anything: no connected device, no controller, a
        // controller that is not connectable, or no track status.
        if (connectedDevice == null) {
            Logger.w(logTag, "Not sending active tracks: connected device = null");
            return;
        }

        DeviceController connection = connectedDevice.connection;
        if (connection == null) {
            return;
        }

        if (!connection.isConnectable()) {
            return;
        }

        if (connection.getVideoTrackStatus() == null) {
            Logger.w(logTag, "Not sending active tracks: VideoTrackStatus = null");
            return;
        }

        List<VideoTrackInfo> tracks = connection.getVideoTrackStatus().getAvailableTracks();
        List<VideoTrackInfo> activeTracks = new ArrayList<>();
        AppVideo currentVideo = VideoStateManager.getInstance().getCurrentVideo();
        if (currentVideo != null) {
            if (isClosedCaptionsEnabled) {

                VideoTrackInfo captionsTrack = null;
                // Picks the first available track whose lower-cased language contains "en"; for
                // example, languages "fr" then "en-US" select the second track.
                for (VideoTrackInfo trackInfo : tracks) {
                    if(trackInfo.getLanguage().toLowerCase().contains("en")) {
                        captionsTrack = trackInfo;
                        break;
                    }
                }

                // When enabling finds no matching track, setVideoTracks is not called at all.
                if (captionsTrack == null) {
                    return;
                }

                activeTracks.add(captionsTrack);

            }
            // With captions disabled activeTracks is still empty, so an empty list is sent; the
            // call is skipped entirely when there is no current video.
            connection.setVideoTracks(currentVideo, activeTracks);
        }

    }

    /**
     * Relays sync messages to the card on the UI thread, holding the card only through a
     * WeakReference so this registration alone does not keep the card from being garbage
     * collected.
     */
    public static class PlayerCardReceiver implements SyncMessageEmitter.SyncMessageReceiver {

        private final WeakReference<PlayerCard> playerRef;

        public PlayerCardReceiver(@NonNull PlayerCard player) {
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void onReceive(SyncMessage syncMessage) {
            AsyncManager.runOnUI(new Runnable() {
                @Override
                public void run() {
                    // The card may be collected between posting and running, so a cleared
                    // reference drops the message.
                    PlayerCard player = playerRef.get();
                    if (player != null) {
                        player.onReceive(syncMessage);
                    }
                }
            });
        }
    }

    private boolean shouldShowPlayerCard()
    {
        AppVideo currentVideo = VideoStateManager.getInstance().getCurrentVideo();

        if (currentVideo == null) {
            Logger.d(logTag, "Current video is null, so not showing the player card");

            return false;
        }

        boolean isLive = currentVideo.isLive();

        // The lookup passes the video's live flag, so live and non-live videos can be configured
        // separately.
        String value = UiManager.getLayoutsConfig().getValue("shouldSuppressPlayerCard", isLive);
        if ( value != null ){
            // Only the exact string "yes" suppresses the card; null or any other value, such as
            // "Yes", shows it. Example: a live video whose value is "yes" returns false, and
            // showCard then finishes.
            if (value.equals("yes")) {
                return false;
            }
        }
        return true;
    }
}
