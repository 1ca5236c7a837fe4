/*
 * Flow card that gets the requested video playing on the connected screen device and then opens a
 * player card. start() either reuses what is already playing or asks VideoStateManager to start
 * the requested video. A StartVideoCallback then decides whether to launch the child card, finish,
 * or hand over to PhonePlaybackState. Status messages arrive through a weakly held receiver
 * registered in addListeners and removed in removeListeners, and terminal statuses stop the
 * current child. onFinish and fail cancel the pending callback, so a late start result is ignored.
 */
package tv.belsario.ui.extendplayer;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import tv.belsario.api.BelsarioContext;
import tv.belsario.api.BelsarioRequest;
import tv.belsario.api.session.BelsarioScreen;
import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.fetch.AppVideo;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.cards.player.PlayerCard;
import tv.belsario.ui.cards.player.SyncMessageCard;
import tv.belsario.ui.flow.FlowSession;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.state.phone.playback.PhonePlaybackState;

public class PlayVideoOnTvManager extends SyncMessageCard {
    /**
     * Holds the manager only weakly, so its registration in VideoStateManager does not keep the
     * card alive; messages arriving after the manager is collected are dropped.
     */
    public static class WeakSyncReceiver implements SyncMessageEmitter.SyncMessageReceiver {
        private final WeakReference<PlayVideoOnTvManager> manager;

        public WeakSyncReceiver(@NonNull PlayVideoOnTvManager manager) {
            this.manager = new WeakReference<>(manager);
        }

        @Override
        public void onReceive(SyncMessage message) {
            PlayVideoOnTvManager cardController = manager.get();
            if (cardController != null) {
                cardController.onReceive(message);
            }
        }

    }

    /**
     * Result handler for startVideo. cancel() clears its manager reference so a result arriving
     * after the card finished or failed only logs an error. The accessors are synchronized so
     * cancel and a result on another thread see the same reference.
     */
    public static class StartVideoCallback implements ICommandCallback {
        PlayVideoOnTvManager manager;
        private synchronized PlayVideoOnTvManager getManager() {
            return manager;
        }

        private synchronized void setManager(PlayVideoOnTvManager manager) {
            this.manager = manager;
        }

        public StartVideoCallback(PlayVideoOnTvManager mgr) {
            this.manager = mgr;
        }

        @Override
        public void onSuccess(Object obj) {
            handleStarted((Boolean) obj);
        }

        /**
         * The Boolean is only logged; any onSuccess is treated as a started video.
         */
        public void handleStarted(Boolean success) {
            Logger.v(LOG_TAG,"StartVideoCallback onSuccess(" + success + ")");
            PlayVideoOnTvManager manager = getManager();
            if (manager != null) {
                this.manager.notifyVideoPlayed();
                Logger.v(LOG_TAG,"Video successfully started");

                AppVideo playingVideo = VideoStateManager.getInstance().getCurrentVideo();
                boolean isLive = (playingVideo != null && playingVideo.isLive());

                // A "yes" layout value opens a player card for the new video; any other value
                // closes all presentations and finishes this card.
                String showPlayerCardForNewVideo = UiManager.getLayoutsConfig().getValue("shouldShowPlayerCardForNewVideo", isLive);
                if (showPlayerCardForNewVideo.equalsIgnoreCase("yes")) {
                    manager.launchChildCard();
                } else {
                    UiManager.getPresentationManager().dismissAll();
                    manager.finish();
                }
            } else {
                Logger.e(LOG_TAG, "Unable to proceed, manager reference is null");
            }
        }

        @Override
        public void onFailure(BelsarioError error) {
            Logger.v(LOG_TAG,"StartVideoCallback onFailure(" + error + ")");
            PlayVideoOnTvManager manager = getManager();
            if (manager != null) {
                Logger.v(LOG_TAG,"Video failed to start");
                // A cancelled command only closes the UI. Any other error hands over to
                // PhonePlaybackState through onFinish.
                if (error.getError().equals("COMMAND_CANCELLED")) {
                    Logger.v(LOG_TAG,"Called StartVideo");
                    UiManager.getPresentationManager().dismissAll();
                    manager.finish();
                } else {
                    UiManager.getPresentationManager().dismissAll();
                    manager.onFinish(new PhonePlaybackState(manager));
                }
            } else {
                Logger.e(LOG_TAG, "Unable to proceed, manager reference is null");
            }
        }

        public void cancel() {
            setManager(null);
        }
    }

    private static final String LOG_TAG = "PlayVideoOnTVManagerV2";


    /**
     * Set only when start() actually asks for a new video; a null value means there is nothing to
     * cancel.
     */
    private StartVideoCallback startCallback;
    private WeakSyncReceiver syncReceiver;
    /**
     * Latest video status received, kept even when it is not a terminal status.
     */
    private VideoStatusMessage statusMessage;


    public PlayVideoOnTvManager(NodeFlow parent) {
        super(parent);
    }

    @Override
    public void addListeners() {
        super.addListeners();
        syncReceiver = new WeakSyncReceiver(this);
        VideoStateManager.getInstance().addReceiver(syncReceiver);
    }

    @Override
    public void removeListeners() {
        super.removeListeners();
        VideoStateManager.getInstance().removeReceiver(syncReceiver);
    }

    @Override
    public boolean handleCardChild(NodeFlow nextChild) {
        if (nextChild instanceof PlayerCard) {
            startChild(PlayerCard.class);
        } else if(nextChild instanceof ExtendPlayerPresenter) {
            startChild(ExtendPlayerPresenter.class);
        } else {
            finish();
        }
        return true;
    }

    @Override
    public boolean start() {
        if (!super.start()) {
            return false;
        }
        final DeviceInstance playerDevice = DeviceStateManagerProvider.getInstance().getScreenDevice();
        // Without a screen device the card fails, yet returns true because the superclass start
        // already succeeded.
        if (playerDevice == null) {
            Logger.w(logTag, "device is null, so not going to show player card");
            fail();
            return true;
        }
        final AppVideo requestedVideo = VideoStateManager.getInstance().getRequestedVideo();
        final long requestedPosition = VideoStateManager.getInstance().getRequestedPosition();
        final AppVideo currentVideoOnTV = VideoStateManager.getInstance().getCurrentVideo();

        if (requestedVideo == null || (currentVideoOnTV != null && currentVideoOnTV.getGuid().equals(requestedVideo.getGuid()))) {
            if (currentVideoOnTV != null) {
                Logger.v(logTag, "[\"" + currentVideoOnTV.getTitle() + "\" on " + playerDevice.friendlyName + "] Launching child");
                notifyVideoPlayed();
                launchChildCard();
            } else {
                Logger.w(logTag, "Came to PlayVideoOnTVManager when both requested and current video is null");
                finish();
            }
            return true;
        }
        Logger.v(logTag, "Starting video [\"" + requestedVideo.getTitle() + "\" " + requestedPosition + " on " + playerDevice.friendlyName);
        startCallback = new StartVideoCallback(this);
        VideoStateManager.getInstance().startVideo(startCallback);
        return true;
    }

    @Override
    public void onReceive(SyncMessage message) {
        if (message instanceof VideoStatusMessage) {
            statusMessage = (VideoStatusMessage) message;
            // FINISHED, FAILED, INTERRUPTED and STOPPED_ON_DISCONNECT video states, or an
            // interrupted ad, end playback and close the child card.
            if ("FINISHED".equals(statusMessage.getVideoStatus()) ||
                    "FAILED".equals(statusMessage.getVideoStatus()) ||
                    "INTERRUPTED".equals(statusMessage.getVideoStatus()) ||
                    "INTERRUPTED".equals(statusMessage.getAdStatus()) ||
                    "STOPPED_ON_DISCONNECT".equals(statusMessage.getVideoStatus())) {
                // Inside this branch, a PAUSED_BY_AD video status can only come with an
                // INTERRUPTED ad status, which is then logged instead.
                String status = !"PAUSED_BY_AD".equals(statusMessage.getVideoStatus()) ? statusMessage.getVideoStatus() : statusMessage.getAdStatus();
                Logger.d(logTag,"Video " + status);
                // The child is stopped and cleared, so a second terminal message does not stop it
                // again.
                if (child != null) {
                    child.stop();
                    child = null;
                }
            }
        }
    }

    @Override
    public boolean onFinish(NodeFlow nextChild) {
        // The callback is cancelled before delegating, so a start result arriving later cannot
        // drive a card that has already moved on.
        if (startCallback != null) {
            startCallback.cancel();
        }
        return super.onFinish(nextChild);
    }

    @Override
    public boolean fail() {
        if (startCallback != null) {
            startCallback.cancel();
        }
        return super.fail();
    }

    private void launchChildCard() {
        // An "unextended" first player card layout opens the compact ExtendPlayerPresenter; any
        // other value opens the full PlayerCard.
        Class cardToLaunch;
        AppVideo currentVideo = VideoStateManager.getInstance().getCurrentVideo();
        boolean isLiveChannelPlaying = currentVideo != null && currentVideo.isLive();
        String firstPlayerCardLayout = UiManager.getLayoutsConfig().getValue("firstPlayerCard", isLiveChannelPlaying);
         if (firstPlayerCardLayout.equalsIgnoreCase("unextended")) {
             cardToLaunch = ExtendPlayerPresenter.class;
             Logger.v(logTag, "In launchChild - starting unextended player");
        } else {
             cardToLaunch = PlayerCard.class;
             Logger.v(logTag, "In launchChild - starting full player card");
         }

        startChild(cardToLaunch);
    }

    private void notifyVideoPlayed() {
        // Reports the played video to the request callback of the current session. The screen
        // comes from the current SDK session if there is one, or else from the connected device.
        // Nothing is reported without a session, a request callback, a session manager or a
        // screen.
        FlowSession session = UiManager.getFlowManager().getSession();
        if (session == null) {
            return;
        }

        BelsarioRequest requested = session.getRequest();
        if (requested != null && requested.getCallback() != null) {
            BelsarioScreen screen = null;

            if (BelsarioContext.getInstance().getSessionManager() != null) {
                if (BelsarioContext.getInstance().getSessionManager().getCurrentSession() != null) {
                    screen = BelsarioContext.getInstance().getSessionManager().getCurrentSession().getBelsarioScreen();
                }
                else if (DeviceStateManagerProvider.getInstance().getConnectedDevice() != null) {
                    screen = new BelsarioScreen(DeviceStateManagerProvider.getInstance().getConnectedDevice());
                }
            }

            if (screen != null) {
                requested.getCallback().didPlayOnTV(screen);
            }
        } else {
            Logger.v("PlayVideoOnTVManagerV2", "In didPlayOnTV -- unexpected requested");
        }
    }
}
