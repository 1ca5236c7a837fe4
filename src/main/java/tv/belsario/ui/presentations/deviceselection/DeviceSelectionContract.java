package tv.belsario.ui.presentations.deviceselection;

import tv.belsario.api.SmartPlayOptions;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.fragments.FragmentDestroyListener;

/**
 * A top-level contract for device selection contract
 */
public interface DeviceSelectionContract {
    /**
     * Receives the user's choices from a device selection view and is told when that view's
     * fragment is destroyed.
     */
    interface Presenter extends FragmentDestroyListener {
        void onDeviceSelected(DeviceInstance tvDevice);

        void onDeviceSelectionRequested();

        /**
         * Views read isFromSmartNotification from these options to pick their header texts.
         */
        SmartPlayOptions getPlayOptions();
    }

    /**
     * A common interface for card based device selection card
     */
    interface DeviceSelectionView extends CardPresentation<Presenter> {
        void scrollToPosition(int position);

        void onWifiStatusChanged();

        void refreshDevices();

        void onDevicesUpdated();

        /**
         * Tells the user why the device they picked can't be used now.
         */
        void setMessage(String message);
    }
}
