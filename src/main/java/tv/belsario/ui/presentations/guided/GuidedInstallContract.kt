/*
 * Pairs the guided install card (Presenter, a CardPresentation typed on View2) with its controller
 * side (View2), which supplies the device to show and receives the OK tap.
 */
package tv.belsario.ui.presentations.guided

import tv.belsario.device.filter.DeviceInstance
import tv.belsario.ui.presentations.fragments.CardPresentation
import tv.belsario.ui.presentations.fragments.FragmentDestroyListener

internal interface GuidedInstallContract {
    interface Presenter : CardPresentation<View2>
    interface View2 : FragmentDestroyListener {
        val deviceInstance: DeviceInstance?
        fun onOkButtonTapped()
    }
}
