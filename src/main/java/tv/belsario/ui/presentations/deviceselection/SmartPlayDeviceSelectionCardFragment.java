/*
 * A smart-play card that shows the requested or current video's title, subtitle and image above a
 * DeviceListView, which offers the phone as an option. Taps go to the presenter from
 * getController. For a non-phone device, a non-empty launch-disabled message from that type's
 * configuration is shown instead and the tap is dropped. The header texts come from
 * UiConfigManager, switching to the smart-notification pair when the presenter's play options say
 * so. Devices are re-read from DeviceCache on resume and on each refresh or update callback.
 */
package tv.belsario.ui.presentations.deviceselection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.AppResources;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.fetch.AppVideo;
import tv.belsario.net.ssl.ViewUtil;
import tv.belsario.metrics.MetricsReporter;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.presentations.fragments.BaseFragment;
import tv.belsario.ui.presentations.deviceselection.DeviceSelectionContract.DeviceSelectionView;
import tv.belsario.ui.presentations.deviceselection.DeviceSelectionContract.Presenter;
import tv.belsario.ui.presentations.views.DeviceListView;
import tv.belsario.ui.presentations.views.TitledImageView;

public class SmartPlayDeviceSelectionCardFragment extends BaseFragment<Presenter> implements DeviceSelectionView {
    // ----------------------------------------
    // Members
    // ----------------------------------------

    private TitledImageView titledImage;
    /**
     * Null until onViewCreated, which is why updateDeviceList checks it.
     */
    private DeviceListView deviceListView;

    // ----------------------------------------
    // Internal APIs
    // ----------------------------------------

    private DeviceListView.OnDeviceClickListener deviceClickListener = new DeviceListView.OnDeviceClickListener() {

        @Override
        public void onDeviceClick(DeviceInstance selectedDevice) {
            Presenter controller = getController();
            // Only non-phone devices are checked against configuration; a tap on the phone
            // instance goes straight to the controller.
            if (!DeviceInstance.getInstance().equals(selectedDevice)) { // if the subcard isn't a phone
                try {
                    // A null message makes isEmpty throw, and that is caught below like any other
                    // lookup failure, so the device is then selected as usual.
                    String launchDisabledErrorMessage = ConfigManager.getInstance().getScreenDeviceConfig(selectedDevice.getType().typeName).mLaunchDisabledErrorMessage;
                    if (!launchDisabledErrorMessage.isEmpty()) {
                        showLaunchDisabledError(selectedDevice, launchDisabledErrorMessage);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // With no controller, a tap that passes the check has no effect.
            if (controller != null) {
                controller.onDeviceSelected(selectedDevice);
            }
        }

        private void showLaunchDisabledError(DeviceInstance selectedDevice, String launchDisabledErrorMessage) {
            // The dialog title is the device type's display name, and OK simply dismisses it
            // without selecting anything.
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

    private void updateHeader() {

        // The requested video wins over the current one here, the reverse of
        // DeviceSelectionFragment. When both are null, the header keeps whatever it showed before.
        AppVideo video = VideoStateManager.getInstance().getRequestedVideo();
        AppVideo currentVideo = VideoStateManager.getInstance().getCurrentVideo();
        if (video != null) {
            titledImage.setTitle(video.getTitle());
            titledImage.setSubTitle(video.getSubtitle());
            titledImage.setImageUrl(video.getImageUrl());
        } else if (currentVideo != null) {
            titledImage.setTitle(currentVideo.getTitle());
            titledImage.setSubTitle(currentVideo.getSubtitle());
            titledImage.setImageUrl(currentVideo.getImageUrl());
        }
    }

    private void updateDeviceList() {
        if (this.deviceListView != null) {
            this.deviceListView.setDevices(DeviceCache.getInstance().getDeviceList());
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
        Toast.makeText(getActivity(), "Implement on wifi status change", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshDevices() {
        // A refresh and a device update both just reload the list from DeviceCache.
        updateDeviceList();
    }

    @Override
    public void onDevicesUpdated() {
        updateDeviceList();
    }

    @Override
    public void setMessage(String message) {
        // A dialog needs a context, so a message that arrives while detached is dropped.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MetricsReporter.logDeviceSelectionCardShown();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.vzb_fragment_device_selection_smart_play, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list and header are refreshed on every resume, so changes made while the card was
        // paused are picked up.
        updateDeviceList();
        updateHeader();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titledImage = (TitledImageView)view.findViewById(AppResources.id.deviceSelection_titledImage);

        deviceListView = (DeviceListView)view.findViewById(AppResources.id.vzb_deviceSelection_devicesListView);

        deviceListView.setOnDeviceClickListener(deviceClickListener);
        // Adds the phone as a selectable row, so a phone tap arrives as
        // DeviceInstance.getInstance() and skips the configuration check.
        deviceListView.setShowPhoneAsOption(true);

        // Phones cap the list at 2.5 visible rows and other devices at 4.5.
        float maxNumberOfVisibleRows = ViewUtil.isPhone(getActivity()) ? 2.5f : 4.5f;

        deviceListView.setMaxNumberOfVisibleRow(maxNumberOfVisibleRows);

        Presenter controller = getController();
        // The texts are chosen once, at view creation; a controller set after this point leaves
        // the default texts in place.
        if (controller != null && controller.getPlayOptions().isFromSmartNotification) {
            setSmartNotificationTexts();
        } else {
            setDefaultTexts();
        }
    }
}
