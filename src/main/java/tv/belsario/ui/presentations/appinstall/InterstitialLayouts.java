/*
 * Groups the interstitial contracts: the view a controller drives to show it for a receiver device
 * and to set its message, and the presentation type that ReflectiveLayoutFactory uses as a lookup
 * key.
 */
package tv.belsario.ui.presentations.appinstall;

import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.fragments.FragmentDestroyListener;

public interface InterstitialLayouts {

    interface InterstitialView extends FragmentDestroyListener {

        void show(boolean force, DeviceInstance receiver);
        void setMessage(String s);
        int getVersion();
    }

    interface InterstitialLayoutType extends CardPresentation<InterstitialView> {
    }

}
