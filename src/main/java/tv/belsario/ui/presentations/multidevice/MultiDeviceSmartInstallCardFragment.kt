/*
 * Overlay card that lists devices for installation, with header texts that depend on the
 * connection state when exactly one device is listed. The controller pushes device lists through a
 * listener registered in onViewCreated. Every pushed list is stored, but the list view and header
 * are redrawn only when the stored list was empty or the display mode is 3 or 4. When the sheet
 * state changes to 3 or 4, the stored list is replayed so skipped updates appear. Tapping a device
 * forwards it to the controller and logs a dismissal metric with the stored list.
 */
package tv.belsario.ui.presentations.multidevice

import android.os.Bundle
import android.view.View
import android.widget.TextView
import tv.belsario.R
import tv.belsario.device.filter.DeviceInstance
import tv.belsario.metrics.MetricsReporter
import tv.belsario.ui.config.UiConfigManager
import tv.belsario.ui.card.TextEnricher
import tv.belsario.ui.presentations.overlay.OverlayFragment
import tv.belsario.ui.presentations.views.DeviceListView
import tv.belsario.ui.presentations.views.MultiDeviceSmartInstallView
import tv.belsario.utils.Logger

/**
 * Multi Device install card
 */
class MultiDeviceSmartInstallCardFragment : OverlayFragment<MultiDeviceSmartInstallContract.Presenter>(), MultiDeviceSmartInstallContract.View {

    private var installView: MultiDeviceSmartInstallView? = null
    private var devices: List<DeviceInstance> = emptyList()
    /**
     * Starts at 5. It is changed by onSheetStateChanged and forced to 3 in onViewCreated when
     * actionBar is false. Modes 3 and 4 are the only ones in which later device lists are drawn.
     */
    private var displayMode = 5

    // -------------------------------------------------------------------------
    // Contract implementation
    // -------------------------------------------------------------------------

    override fun onSheetStateChanged(mode: Int) {
        this.displayMode = mode
        // Entering mode 3 or 4 redraws the last stored list, which may have arrived while drawing
        // was skipped.
        if (mode == 3 || mode == 4) {
            // Update devices to adapt the layout with your devices
            updateDevices(devices.toMutableList())
        }
    }

    private fun updateDevices(list: MutableList<DeviceInstance>) {
        Logger.v(TAG, "Received updated devices, list = $list")
        // Before onViewCreated sets installView, updates are dropped, header included, although
        // the listener still stores the list.
        if (installView != null) {
            updateHeaderText(list)
            installView?.deviceListView?.setDevices(list)
        }
    }

    private fun updateHeaderText(devices: MutableList<DeviceInstance>) {

        val mappedTexts = mapTextsToDevices(devices)

        val headerView = installView?.headerStackView
        if (headerView != null) {
            headerView.titleTextView.text = mappedTexts.first
            headerView.subTitleTextView.setText(mappedTexts.second, TextView.BufferType.SPANNABLE)
        }
    }

    private fun mapTextsToDevices(devices: MutableList<DeviceInstance>): Pair<String?, CharSequence> {
        val uiConfigManager = UiConfigManager.getInstance()
        var title: String?
        var subtitle: CharSequence
        // With exactly one device, the texts follow its connection: ready, connecting (a
        // connection exists but is not ready), or default when there is no connection. Zero
        // devices or more than one always use the default texts.
        if (devices.size == 1) {
            val device = devices[0]
            if (device.connection?.isReady == true) {
                title = uiConfigManager.readyTitle()
                subtitle = uiConfigManager.readySubtitle()
            } else if ((device.connection!=null)) {
                title = uiConfigManager.connectingTitle()
                subtitle = uiConfigManager.connectingSubtitle()
            } else {
                title = uiConfigManager.defaultTitle().toString()
                subtitle = uiConfigManager.defaultSubtitle()
            }
            val context = this.context
            // Without an attached context, the placeholders are left unfilled.
            if (context != null) {
                val textEnricher = TextEnricher(context)
                title = textEnricher.fillScreenPlaceholders(title, device)
                // The subtitle is turned into a String first, so any spans in the configured
                // subtitle are lost before it is filled.
                subtitle = textEnricher.fillScreenPlaceholders(subtitle.toString(), device)
            }
        } else {
            title = uiConfigManager.defaultTitle().toString()
            subtitle = uiConfigManager.defaultSubtitle()
        }
        return Pair(title, subtitle)
    }

    override fun trackEvent(userAction: String) {
        // Reports the whole stored device list, not only the device that was tapped.
        MetricsReporter.logCardDismissed(hideActionBar(), userAction, devices)
    }

    override fun hideActionBar(): String {
        return "MULTI_DEVICE_SMART_INSTALL_OVERLAY_CARD"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logs a one-element list with the controller's device, or an empty list if there is no
        // controller yet.
        MetricsReporter.logMultiDeviceSmartInstallCardShown(controller?.let { listOf(it.deviceInstance) } ?: emptyList())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setContentLayout(R.layout.vzb_fragment_multi_device_smart_install)
        installView = view.findViewById<MultiDeviceSmartInstallView>(R.id.vzb_multi_device_smart_install_view)
        // Without an action bar, the card behaves as if in mode 3, so every device update is
        // drawn.
        if (!actionBar) {
            displayMode = 3
        }
        bindListeners()
    }

    private fun bindListeners() {
        // If installView is null, no click listener is attached and taps do nothing.
        installView?.deviceListView?.setOnDeviceClickListener(deviceClickListener)

        controller?.setDevicesListener(object : MultiDeviceSmartInstallContract.Listener {
            override fun onDevicesChanged(list: MutableList<DeviceInstance>) {
                // Example: a first list of two devices arriving in mode 5 is drawn because the
                // stored list is empty. A later list in mode 5 is only stored until the mode
                // becomes 3 or 4.
                if (devices.isEmpty() || displayMode == 3 || displayMode == 4) {
                    updateDevices(list)
                }
                // Stored after the check, so the emptiness test above sees the previous list.
                devices = list
            }
        })
    }

    private fun onDeviceSelected(deviceInstance: DeviceInstance) {
        controller?.selectDevice(deviceInstance)
        // The metric is logged after the selection is forwarded, using the stored device list.
        trackEvent("USER_SELECTED_DEVICE")
    }

    /**
     * Initialized when the fragment is constructed, so it already exists when bindListeners runs
     * from onViewCreated.
     */
    private val deviceClickListener: DeviceListView.OnDeviceClickListener =
        object : DeviceListView.OnDeviceClickListener {
            override fun onDeviceClick(deviceInstance: DeviceInstance) {
                onDeviceSelected(deviceInstance)
            }
        }

    companion object {
        private const val TAG = "MultiDeviceSmartInstallCardOverlayFragment"
    }
}
