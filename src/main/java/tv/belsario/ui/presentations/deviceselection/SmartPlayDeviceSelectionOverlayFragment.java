/*
 * An overlay form of smart-play device selection, with the same launch-disabled check as the card
 * before a tap reaches the presenter. When the overlay is destroyed without a chosen device and
 * the flow session has a request with a callback, it falls back to playing the requested video on
 * the phone. Devices go to the bottom sheet when the overlay layout is one, and to the list view
 * otherwise. The list is filled as soon as the view is built and again on each onDevicesUpdated.
 */
package tv.belsario.ui.presentations.deviceselection;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.AppResources;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.BelsarioStatus;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.fetch.AppVideo;
import tv.belsario.metrics.MetricsReporter;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.flow.FlowSession;
import tv.belsario.ui.presentations.overlay.OverlayFragment;
import tv.belsario.ui.presentations.deviceselection.DeviceSelectionContract.DeviceSelectionView;
import tv.belsario.ui.presentations.deviceselection.DeviceSelectionContract.Presenter;
import tv.belsario.ui.presentations.views.DeviceListBottomSheetView;
import tv.belsario.ui.presentations.views.DeviceListView;
import tv.belsario.ui.presentations.views.ListenerFrameLayout;
import tv.belsario.utils.Logger;

public class SmartPlayDeviceSelectionOverlayFragment extends OverlayFragment<Presenter> implements DeviceSelectionView {
    // ----------------------------------------
    // Members
    // ----------------------------------------

    private final String tag = getClass().getSimpleName();

    private ListenerFrameLayout overlayLayout;
    private DeviceListView deviceListView;

    /**
     * Starts false, and only onDeviceClick sets it; onDestroy reads it to decide whether to fall
     * back to the phone.
     */
    private boolean launchingOnPhone = false;

    private DeviceListView.OnDeviceClickListener deviceClickListener = new DeviceListView.OnDeviceClickListener() {

        @Override
        public void onDeviceClick(DeviceInstance selectedDevice) {
            Presenter controller = getController();

            // The phone instance bypasses the configuration lookup and always reaches the flag and
            // the controller.
            if (!DeviceInstance.getInstance().equals(selectedDevice)) { // if the subcard isn't a phone
                try {
                    // A missing message makes isEmpty throw; the exception is printed and the tap
                    // then proceeds as a normal selection.
                    String launchDisabledErrorMessage = ConfigManager.getInstance().getScreenDeviceConfig(selectedDevice.getType().typeName).mLaunchDisabledErrorMessage;
                    if (!launchDisabledErrorMessage.isEmpty()) {
                        showLaunchDisabledError(selectedDevice, launchDisabledErrorMessage);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Set for every tap that chooses a device, TV or phone, so destroying the overlay
            // afterwards skips the phone fallback; a tap blocked by the disabled message keeps it.
            launchingOnPhone = true;
            if (controller != null) {
                controller.onDeviceSelected(selectedDevice);
            }
        }

        private void showLaunchDisabledError(DeviceInstance selectedDevice, String launchDisabledErrorMessage) {
            new android.app.AlertDialog.Builder(getContext())
                    .setTitle(selectedDevice.getType().getDisplayName())
                    .setMessage(launchDisabledErrorMessage)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    };

    // ----------------------------------------
    // Helpers
    // ----------------------------------------
    private void setDefaultTexts() {
        this.deviceListView.setTitleText(UiConfigManager.getInstance().getCardTitle());
        this.deviceListView.setSubTitleText(UiConfigManager.getInstance().getCardSubTitle());
    }

    private void setSmartNotificationTexts() {
        this.deviceListView.setTitleText(UiConfigManager.getInstance().getSmartNotificationTitle());
        this.deviceListView.setSubTitleText(UiConfigManager.getInstance().getSmartNotificationSubTitle());
    }

    private void playOnPhone() {
        // Both the requested video and its inner video must be present, otherwise only a debug
        // line is logged.
        AppVideo requestedVideo = VideoStateManager.getInstance().getRequestedVideo();
        if (requestedVideo != null && requestedVideo.getVideo() != null) {
            // Playback on the phone resumes at VideoStateManager's current position, and the
            // autoplay setting is passed inverted, as preventAutoPlay.
            long startTimeSecs = VideoStateManager.getInstance().getCurrentPosition();
            boolean preventAutoPlay = !VideoStateManager.getInstance().isAutoPlay();

            MetricsReporter.logNewMobileViewDefault(requestedVideo);

            DeviceStateManager.ConnectionState connState = DeviceStateManagerProvider.getInstance().getState();
            // The default status is used for any state other than the two tested here, which pick
            // the constructor arguments 4 and 5.
            BelsarioStatus proxyStatus = new BelsarioStatus();
            if (connState == DeviceStateManager.ConnectionState.PHONE_CONNECTED) {
                proxyStatus = new BelsarioStatus(4);
            } else if (connState == DeviceStateManager.ConnectionState.SCREEN_CONNECTED) {
                proxyStatus = new BelsarioStatus(5);
            }
            // Playback is started against whichever activity UiManager reports as current, not
            // this fragment's own activity.
            Activity activity = UiManager.getInstance().getCurrentActivity();
            BelsarioContext.getInstance().playOnPhoneWithStatus(activity, requestedVideo.getVideo(), startTimeSecs, preventAutoPlay, proxyStatus);
        } else {
            Logger.d(tag, "RequestedVideo is null, nothing to play on phone.");
        }
    }

    private void updateDeviceList() {
        // The null check gates both branches, so the bottom sheet is not updated either before
        // onViewCreated.
        if (this.deviceListView != null) {
            if (this.overlayLayout instanceof DeviceListBottomSheetView) {
                ((DeviceListBottomSheetView) this.overlayLayout).setDevices(DeviceCache.getInstance().getDeviceList());
            } else {
                this.deviceListView.setDevices(DeviceCache.getInstance().getDeviceList());
            }
        }
    }

    // ----------------------------------------
    // DeviceSelectionView
    // ----------------------------------------

    @Override
    public void scrollToPosition(int position) {
    }

    @Override
    public void onWifiStatusChanged() {
    }

    @Override
    public void refreshDevices() {
    }

    @Override
    public void onDevicesUpdated() {
        updateDeviceList();
    }

    @Override
    public void setMessage(String message) {
        if (getContext() != null) {
            new android.app.AlertDialog.Builder(getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    // ----------------------------------------
    // Fragment lifecycle
    // ----------------------------------------

    @Override
    public void trackEvent(String event) {
        // Nothing to do for this card
    }

    @Override
    public String hideActionBar() {
        return "SMART_PLAY_DEVICE_SELECTION_OVERLAY_CARD";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MetricsReporter.logDeviceSelectionCardShown();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.vzb_fragment_device_selection_smart_play_overlay, container, false);
    }

    @Override
    public void onDestroy() {
        // The fallback runs after the base overlay is torn down and needs an active flow request
        // with a callback; otherwise closing the overlay just ends it.
        super.onDestroy();

        if (!launchingOnPhone) {
            FlowSession current = UiManager.getFlowManager().getSession();
            if (current != null && current.getRequest() != null &&
                    current.getRequest().getCallback() != null) {
                playOnPhone();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.overlayLayout = (ListenerFrameLayout) view.findViewById(AppResources.id.vzb_overlay_layout);
        this.deviceListView = (DeviceListView) view.findViewById(AppResources.id.device_list_view);

        Presenter controller = getController();
        // The texts are chosen once, when the view is created, from the controller's play options;
        // with no controller the defaults are used.
        if (controller != null && controller.getPlayOptions().isFromSmartNotification) {
            setSmartNotificationTexts();
        } else {
            setDefaultTexts();
        }

        if (this.overlayLayout instanceof DeviceListBottomSheetView) {
            ((DeviceListBottomSheetView)this.overlayLayout).setHelpButtonHeight(0);
        }

        // The collapsed row count is stored as a string resource and parsed here, so a non-numeric
        // value throws NumberFormatException. Without a context, -1.0 is passed instead.
        float overlayCollapsedDeviceCount = getContext() != null
                ? Float.parseFloat(getContext().getResources().getString(AppResources.string.vzb_device_selection_overlay_collapsed_device_count))
                : -1.0F;

        this.deviceListView.setMaxNumberOfVisibleRow(overlayCollapsedDeviceCount);
        this.deviceListView.setShowPhoneAsOption(true);

        this.deviceListView.setOnDeviceClickListener(deviceClickListener);

        // Runs after the click listener is attached, so the first list the user sees is already
        // interactive.
        onDevicesUpdated();
    }
}
