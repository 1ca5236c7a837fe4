/*
 * Presents the extend-player card and reacts to what the user picks on it. start() calls
 * showCard(), which creates the card through the presentation manager and shows a placeholder when
 * the layout config has no "secondPlayerCard" value for the current video's live flag. Two
 * broadcast receivers keep the card in step: a current-video update dismisses it and a
 * selected-device state change refreshes it. Pressing extend player hands control on to a new
 * PlayerCard. Switching to phone either tells the current flow about the device change or
 * disconnects and finishes.
 */
package tv.belsario.ui.extendplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.presentations.fragments.cards.extendplayer.ExtendPlayerCard;
import tv.belsario.ui.presentations.fragments.cards.extendplayer.ExtendPlayerContract;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.UiFlow;
import tv.belsario.ui.cards.player.PlayerCard;
import tv.belsario.utils.Logger;
import tv.belsario.fetch.AppVideo;

public class ExtendPlayerPresenter extends UiFlow implements ExtendPlayerContract.Listener {

    @Override
    public void onSwitchToPhone() {
        AppVideo video = VideoStateManager.getInstance().getCurrentVideo();
        // The switch needs both a current video and the config flag; if either is missing, the
        // device is disconnected instead.
        if (video != null && UiConfigManager.getInstance().isSwitchToPhoneEnabled()) {
            Logger.v(logTag, "Switching to phone ...");
            // The change is reported to whichever flow the flow manager holds as current, not to
            // this presenter.
            UiManager.getFlowManager().getCurrentFlow().onDeviceChanged(DeviceInstance.getInstance());
        }
        else {
            Logger.v(logTag,"Disconnecting ...");
            // Disconnect runs before finish(), so the device is released before this flow ends.
            DeviceStateManagerProvider.getInstance().disconnect(false);

            finish();
        }
    }

    @Override
    public void onExtendPlayerPressed() {
        Logger.v(logTag, "In userDidPressExtendPlayer ...");

        // ownsCard is cleared before onFinish hands control to the PlayerCard, the same order
        // AppInstallPresenter.selectDevice uses.
        ownsCard = false;

        onFinish(new PlayerCard(this));
    }

    ////////////////////////////////////////////////////////////////////////
    // Constructor
    ////////////////////////////////////////////////////////////////////////

    public ExtendPlayerPresenter(NodeFlow parentFlow) {
        super(parentFlow);
    }

    /**
     * Null check covers updates that arrive before showCard has created the card; card is cast to
     * the contract's Card type to dismiss it.
     */
    private void closeCardIfShowing() {
        if (card != null) {
            ((ExtendPlayerContract.Card)card).dismiss();
        }
    }

    /**
     * Refreshes rather than dismisses, so the card stays up while the selected device's state
     * changes.
     */
    private void notifyDeviceStateChanged() {
        if (card != null) {
            ((ExtendPlayerContract.Card)card).refresh();
        }
    }
    ////////////////////////////////////////////////////////////////////////
    // Super class overrides / implementation
    ////////////////////////////////////////////////////////////////////////

    @Override
    public void addListeners() {
        super.addListeners();

        // listen for current video info updates
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any current-video info update dismisses the card, whatever the new video is.
                closeCardIfShowing();
            }
        }, new IntentFilter("tv.belsario.action.CURRENT_VIDEO_INFO_UPDATED"));

        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notifyDeviceStateChanged();
            }
        }, new IntentFilter("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED"));
    }

    @Override
    public boolean stop() {
        // When super.stop() refuses, false is returned and finish() is skipped.
        if (!super.stop())
            return false;

        finish();

        return true;
    }

    @Override
    public boolean start() {
        // The card is shown only once super.start() has succeeded.
        if (!super.start())
            return false;

        showCard();

        return true;
    }

    @Override
    public boolean showCard() {
        if (!super.showCard()) {
            return false;
        }

        // The new presentation replaces card before the live check, so the cast below acts on the
        // card just created.
        card = UiManager.getPresentationManager().createPresentation(this);

        // Stays false when there is no current video, so a missing video uses the non-live config
        // entry.
        boolean isLiveVideo = false;
        AppVideo appVideo = VideoStateManager.getInstance().getCurrentVideo();
        if (appVideo != null) {
            if (appVideo.isLive()) {
                isLiveVideo = true;
            }
        }

        // Example: a live video looks up "secondPlayerCard" with true, and no video looks it up
        // with false.
        String secondPlayerCard = UiManager.getLayoutsConfig().getValue("secondPlayerCard", isLiveVideo);

        // TextUtils.isEmpty treats both null and "" as missing, and either one shows the
        // placeholder.
        if (TextUtils.isEmpty(secondPlayerCard)) {
            ((ExtendPlayerCard)card).showPlaceholder();
        }

        return true;
    }
}
