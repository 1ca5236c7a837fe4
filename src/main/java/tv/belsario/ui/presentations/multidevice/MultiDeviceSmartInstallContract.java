package tv.belsario.ui.presentations.multidevice;

import java.util.List;

import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.fragments.FragmentDestroyListener;

/**
 * The smart install card: it lists the TVs that can take the app and lets the user pick one.
 */
public interface MultiDeviceSmartInstallContract {

    interface Presenter extends FragmentDestroyListener {
        /**
         * The TV the install was first offered for.
         */
        DeviceInstance getDeviceInstance();

        /**
         * The listener is told the TVs that can take the app, now and whenever they change.
         */
        void setDevicesListener(Listener listener);

        /**
         * Called with the TV the user picked, which need not be the one from getDeviceInstance.
         */
        void selectDevice(DeviceInstance device);
    }

    interface Listener {
        void onDevicesChanged(List<DeviceInstance> devices);
    }

    /**
     * The card's controller is the Presenter, which is also the listener told when the card is
     * destroyed.
     */
    interface View extends CardPresentation<Presenter> {
    }
}
