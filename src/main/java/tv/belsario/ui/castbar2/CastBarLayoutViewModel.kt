/*
 * Drives the layout-level cast bar: it maps session-state callbacks to a CastBarState, picks one
 * cached device to show, and builds title and subtitle text from UI config templates. start
 * registers the session listener, replays the current state, runs device selection and then
 * listens for the DEVICE_CACHE_CHANGED local broadcast, which reruns selection; stop undoes both
 * registrations. Selection also records deviceCount, which the text builders read to pick single
 * or multiple device templates, and it can override the session-derived state with
 * NO_DEVICE_AVAILABLE. Unlike the fragment view model, every session callback is emitted, repeats
 * included.
 */
package tv.belsario.ui.castbar2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.ImageView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import tv.belsario.api.BelsarioContext
import tv.belsario.api.session.SessionStateListener
import tv.belsario.api.session.BelsarioSessionManager
import tv.belsario.config.api.ConfigDBException
import tv.belsario.config.api.ConfigManager
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider
import tv.belsario.devicecache.DeviceCache
import tv.belsario.device.filter.DeviceInstance
import tv.belsario.ui.config.UiConfigManager
import tv.belsario.ui.card.TextEnricher
import tv.belsario.utils.Logger

class CastBarLayoutViewModel : ViewModel(), SessionStateListener {

    private val logTag = "VZBSDK_CastBarLayoutViewModel"

    private val mutableState = MutableLiveData<CastBarState>()
    val state: LiveData<CastBarState> = mutableState

    private val mutableSelectedDevice = MutableLiveData<DeviceInstance>()
    val selectedDevice: LiveData<DeviceInstance> = mutableSelectedDevice
    var sessionManager: BelsarioSessionManager? = null
    /**
     * Size of the device cache at the last selection; it stays 0 until start runs selectDevice,
     * and getTitle and getSubTitle choose their NOT_CONNECTED template from it.
     */
    var deviceCount: Int = 0

    private val deviceChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger.d(logTag, "deviceChangedReceiver onReceive")
            // Each cache change broadcast recounts and reselects, so the shown device and any
            // NO_DEVICE_AVAILABLE state follow the cache while tracking is active.
            selectDevice()
        }
    }

    /*
    Take a integer value and convert to ImageView.ScaleType
    ScaleType
    0 = center
    1 = center_crop
    2 = center_inside
    (default) = fitCenter
     */
    fun toScaleType(value: Int): ImageView.ScaleType {
        // Negative numbers and anything above 2 also end up as FIT_CENTER.
        return when (value) {
            0 -> {
                ImageView.ScaleType.CENTER
            }
            1 -> {
                ImageView.ScaleType.CENTER_CROP
            }
            2 -> {
                ImageView.ScaleType.CENTER_INSIDE
            }
            else -> {
                ImageView.ScaleType.FIT_CENTER
            }
        }
    }

    /**
     * Returns an empty string for NO_DEVICE_AVAILABLE and PLAYING, and whenever the matching show
     * flag in UI config is off. Only NOT_CONNECTED fills its template with the deviceInstance
     * argument.
     */
    fun getTitle(state: CastBarState, deviceInstance: DeviceInstance, context: Context): String {
        val textEnricher = TextEnricher(context)
        return when (state) {
            CastBarState.NOT_CONNECTED -> {
                if (UiConfigManager.getInstance().isShowNotConnected()) {
                    textEnricher.fillScreenPlaceholders(
                        if (deviceCount == 1) {
                            UiConfigManager.getInstance().getConnectedSingleDeviceTitle()
                        } else {
                            if (deviceCount > 1) {
                                UiConfigManager.getInstance().getConnectedMultipleDeviceTitle()
                            } else {
                                ""
                            }
                        }, deviceInstance
                    )
                } else {
                    ""
                }
            }
            CastBarState.CONNECTING -> {
                if (UiConfigManager.getInstance().isShowConnecting()) {
                    // CONNECTING and CONNECTED fill the template with the state manager's selected
                    // device, not the deviceInstance argument.
                    val selectedDevice =
                        DeviceStateManagerProvider.getInstance().getSelectedDevice()
                    textEnricher.fillScreenPlaceholders(
                        UiConfigManager.getInstance().getStandardCastBarConnectingTitle(),
                        selectedDevice
                    )
                } else {
                    ""
                }
            }
            CastBarState.CONNECTED -> {
                if (UiConfigManager.getInstance().isShowConnected()) {
                    val selectedDevice =
                        DeviceStateManagerProvider.getInstance().getSelectedDevice()
                    textEnricher.fillScreenPlaceholders(
                        UiConfigManager.getInstance().getStandardCastBarConnectedTitle(),
                        selectedDevice
                    )
                } else {
                    ""
                }
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Same state and flag rules as getTitle, using subtitle templates; NOT_CONNECTED again chooses
     * by deviceCount, so its result depends on the last selectDevice run.
     */
    fun getSubTitle(state: CastBarState, deviceInstance: DeviceInstance, context: Context): String {
        val textEnricher = TextEnricher(context)
        return when (state) {
            CastBarState.NOT_CONNECTED -> {
                if (UiConfigManager.getInstance().isShowNotConnected()) {
                    textEnricher.fillScreenPlaceholders(
                        if (deviceCount == 1) {
                            UiConfigManager.getInstance().getConnectedSingleDeviceSubTitle()
                        } else {
                            if (deviceCount > 1) {
                                UiConfigManager.getInstance().getConnectedMultipleDeviceSubTitle()
                            } else {
                                ""
                            }
                        }, deviceInstance
                    )
                } else {
                    ""
                }
            }
            CastBarState.CONNECTING -> {
                if (UiConfigManager.getInstance().isShowConnecting()) {
                    val selectedDevice =
                        DeviceStateManagerProvider.getInstance().getSelectedDevice()
                    textEnricher.fillScreenPlaceholders(
                        UiConfigManager.getInstance().getCastBarConnectingSubTitle(),
                        selectedDevice)
                } else {
                    ""
                }
            }
            CastBarState.CONNECTED -> {
                if (UiConfigManager.getInstance().isShowConnected()) {
                    val selectedDevice =
                        DeviceStateManagerProvider.getInstance().getSelectedDevice()
                    textEnricher.fillScreenPlaceholders(
                        UiConfigManager.getInstance().getCastBarConnectedSubTitle(),
                        selectedDevice)
                } else {
                    ""
                }
            }
            else -> {
                ""
            }
        }
    }

    fun start(context: Context) {
        startTracking(context)
    }

    /*
    Stop listening to SessionStateChanges and Device Cache changes using LocalBroadcastManager
     */
    fun stop(context: Context) {
        Logger.d(logTag, "onStop")
        // sessionManager is kept after stop; a later start fetches it again from BelsarioContext.
        sessionManager?.removeSessionStateListener(this)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(deviceChangedReceiver)
    }

    /*
    Start listening to SessionStateChanges and Device Cache changes using LocalBroadcastManager
     */
    private fun startTracking(context: Context) {
        Logger.d(logTag, "onStart")
        sessionManager = BelsarioContext.getInstance().sessionManager
        sessionManager?.addSessionStateListener(this)
        // Replays the current state at once, treating a missing manager as state 1, so observers
        // do not wait for the next change.
        onSessionStateChanged(sessionManager?.sessionState ?: 1)
        // Selection runs after the replay, so with an empty cache its NO_DEVICE_AVAILABLE replaces
        // the replayed state; for example, a replayed NOT_CONNECTED followed by deviceCount 0
        // leaves NO_DEVICE_AVAILABLE.
        selectDevice()

        // Registered last, so cache changes are handled only after the first selection; a
        // broadcast sent before this point is not received.
        LocalBroadcastManager.getInstance(context).registerReceiver(
            deviceChangedReceiver,
            IntentFilter("tv.belsario.action.DEVICE_CACHE_CHANGED")
        )
    }


    /*
     * Selects the device to be shown on the CastBar based on UiConfig and
     * device type priority
     */
    private fun selectDevice() {
        Logger.d(logTag, "selectDeviceToBeShownOnCastBar")
        deviceCount = DeviceCache.getInstance().deviceListSize
        if (deviceCount > 0) {
            var selectedDeviceToBeShown: DeviceInstance? = null
            // The lowest priority number wins. Example: devices with priorities 3, 1 and 1 in
            // cache order give the first device with priority 1, because the comparison is strict
            // and a later tie does not replace it.
            var selectedDevicePriority = Int.MAX_VALUE
            for (deviceInstance in DeviceCache.getInstance().deviceList) {
                try {
                    // The config is looked up before the chromecast check, so a ConfigDBException
                    // from this call skips the device either way.
                    val deviceConfig =
                        ConfigManager.getInstance()
                            .getScreenDeviceConfig(deviceInstance.type.typeName)
                    if (deviceInstance.type.typeName == "chromecast") {
                        if (UiConfigManager.getInstance().shouldSkipChromecast()) {
                            continue
                        }
                    }
                    // A device type with no config counts as priority 0, so it beats any positive
                    // priority; a priority equal to Int.MAX_VALUE never beats the starting value.
                    if ((deviceConfig?.priority ?: 0) < selectedDevicePriority) {
                        selectedDeviceToBeShown = deviceInstance
                        selectedDevicePriority = deviceConfig?.priority ?: 0
                    }
                } catch (e: ConfigDBException) {
                    // A device whose config lookup throws is left out, and the loop goes on with
                    // the rest.
                    Logger.e(logTag, "Config not fetched yet? $e")
                }
            }
            selectedDeviceToBeShown?.let {
                mutableSelectedDevice.value = it
            } ?: run {
                mutableState.value = CastBarState.NO_DEVICE_AVAILABLE
            }
        } else {
            mutableState.value = CastBarState.NO_DEVICE_AVAILABLE
        }
    }

    // Update the LiveData for defining the state of the CastBar based on newState of the session
    // Session states: 1 no device available, 2 not connected, 3 connecting, 4 connected
    override fun onSessionStateChanged(newState: Int) {
        Logger.d(logTag, "onSessionStateChanged")
        // There is no repeat check here: LiveData dispatches every setValue to active observers,
        // so repeated states are emitted again. Numbers outside 1 to 4 change nothing, and PLAYING
        // is never set here.
        when (newState) {
            1 -> {
                mutableState.value = CastBarState.NO_DEVICE_AVAILABLE
            }
            2 -> {
                mutableState.value = CastBarState.NOT_CONNECTED
            }
            4 -> {
                mutableState.value = CastBarState.CONNECTED
            }
            3 -> {
                mutableState.value = CastBarState.CONNECTING
            }
        }
    }
}
