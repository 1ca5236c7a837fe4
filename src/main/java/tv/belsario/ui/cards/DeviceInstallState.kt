/*
 * A UI flow step that, on start, reads the selected device from the shared device state manager
 * and asks the presentation manager to build a card with this object passed in. The card reads
 * deviceInstance from it and reports OK taps back to it. When the card's fragment is destroyed, it
 * disconnects the current device before the base handling runs.
 */
package tv.belsario.ui.cards

import androidx.fragment.app.Fragment
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider
import tv.belsario.device.filter.DeviceInstance
import tv.belsario.ui.UiManager
import tv.belsario.ui.flow.base.NodeFlow
import tv.belsario.ui.flow.base.UiFlow
import tv.belsario.ui.presentations.guided.GuidedInstallContract
import tv.belsario.utils.Logger

internal class DeviceInstallState(parentStateManager: NodeFlow) : UiFlow(parentStateManager), GuidedInstallContract.View2 {

    /**
     * Set only in start, from the manager's selected device, so anything reading it before start
     * has succeeded sees null.
     */
    override var deviceInstance: DeviceInstance? = null
        private set

    override fun onFragmentDestroyed(fragment: Fragment?) {
        // The disconnect runs before super, so the connection is dropped whenever the card's
        // fragment goes away, whatever closed it.
        DeviceStateManagerProvider.getInstance().disconnectCurrent()
        super.onFragmentDestroyed(fragment)
    }

    override fun onOkButtonTapped() {
        Logger.d(logTag, "userDidTapOkButton")
    }

    override fun start(): Boolean {
        if (!super.start())
            return false

        val deviceStateManager = DeviceStateManagerProvider.getInstance()
        // Assigned before showCard so the presentation created there can already read the device.
        deviceInstance = deviceStateManager.selectedDevice
        showCard()
        return true
    }

    override fun showCard(): Boolean {
        // If the base class declines, no presentation is created; start ignores this result and
        // still returns true.
        if (!super.showCard())
            return false

        card = UiManager.getPresentationManager().createPresentation(this)
        return true
    }
}
