/*
 * Handles flow requests from HomeOS. startFlow checks that the SDK is active and that the options
 * carry an Activity, then sends CAST requests to selectDevice, and other flow types do nothing.
 * selectDevice refuses when a screen device is set or the screen is busy. Otherwise it records the
 * requested state on a new entry point manager's tracker and shows the cast icon. For
 * SELECT_DEVICE, a requested device found in the cache is first preset as the specific device and
 * the connection is marked disconnected.
 */
package tv.belsario.homeos

import android.app.Activity
import tv.belsario.api.BelsarioContext
import tv.belsario.device.filter.DeviceInstance
import tv.belsario.d.cache.lastused.DeviceStateManager.ConnectionState
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider
import tv.belsario.devicecache.DeviceCache
import tv.belsario.homeos.discovery.HomeDevice
import tv.belsario.homeos.flows.HomeFlowOptions
import tv.belsario.homeos.flows.HomeFlowState
import tv.belsario.homeos.flows.HomeFlowType
import tv.belsario.homeos.flows.HomeFlows
import tv.belsario.ui.UiManager
import tv.belsario.ui.workflow.autoselect.AutoSelectionPolicy
import tv.belsario.utils.Logger

class AndroidHomeFlows : HomeFlows() {
  companion object {
    private const val LOG_TAG = "HomeFlowsAndroidImpl"
  }

  /**
   * Linear search of the device cache by id. It returns null when the device is null or no entry
   * matches, and the first match wins if ids repeat.
   */
  private fun findCachedDevice(device: HomeDevice?) : DeviceInstance? {
    var cachedDevice : DeviceInstance? = null
    if (device != null) {
      val devices = DeviceCache.getInstance().deviceList
      for (it in devices) {
        if (it.id == device.deviceId) {
          cachedDevice = it
          break
        }
      }
    }
    return cachedDevice
  }

  private fun selectDevice(activity: Activity, state: HomeFlowState, options: HomeFlowOptions) {
    // Prevent selection if we're already connected
    if (null != DeviceStateManagerProvider.getInstance().screenDevice || DeviceStateManagerProvider.getInstance().isScreenBusy) {
      Logger.e(LOG_TAG , "VZBSDK: selectDevice - device is already selected.")
      return
    }
    val entryPointManager = UiManager.getWorkflowManager().createEntryPointManager()
    val flowSession = entryPointManager.tracker
    flowSession.homeState = state
    when (state) {
      HomeFlowState.SELECT_DEVICE -> {
        val cachedDevice = findCachedDevice(options.device)
        if (cachedDevice != null) {
          val store = flowSession.store
          store.setPolicy(AutoSelectionPolicy.Policy.SpecificDeviceInstance, false)
          store.setSpecificDevice(cachedDevice)
          // Mark the current connection as disconnected
          DeviceStateManagerProvider.getInstance().changeState(ConnectionState.DISCONNECTED, null)
        }
      }
      else -> {}
    }
    entryPointManager.showCastIcon(activity)
  }


  override fun startFlow(type: HomeFlowType, state: HomeFlowState, options: HomeFlowOptions) {
    // Ignore inactive requests from HomeOS
    if (!BelsarioContext.getInstance().isActive) {
      Logger.i(LOG_TAG, "startFlow invoked while SDK was inactive")
      return
    }
    // Required context
    val activity = options.context as? Activity
    if (activity == null) {
      Logger.e(LOG_TAG, "VZBSDK: startFlow - must have valid Activity context")
      return
    }
    when (type) {
      HomeFlowType.CAST -> selectDevice(activity, state, options)
      else -> {}
    }
  }
}
