package tv.belsario.ui.presentations.cards.views.castintroduction;

import java.util.List;

import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.fragments.FragmentDestroyListener;

/**
 * The cast introduction card: it lists the TVs found and tells its listener which one the user
 * picked.
 */
public interface CastIntroductionContract {

    /**
     * Told which TV the user picked, and when the card's fragment is destroyed.
     */
    interface Listener extends FragmentDestroyListener {
        void onDeviceSelected(DeviceInstance device);
    }

    /**
     * updateDevices replaces the whole list shown; it does not add to it.
     */
    interface Presentation extends CardPresentation<Listener> {
        void updateDevices(List<DeviceInstance> devices);
    }
}
