/*
 * Presents the device cache as a discovery source. getDevices converts each cached entry into a
 * HomeDevice. Between subscribe and unsubscribe, a local broadcast receiver notifies discovery
 * listeners whenever the cache-changed action arrives.
 */
package tv.belsario.homeos

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import tv.belsario.devicecache.DeviceCache
import tv.belsario.homeos.discovery.HomeDevice
import tv.belsario.homeos.discovery.HomeDeviceType
import tv.belsario.homeos.discovery.HomeDiscoveryCommon

/**
 * Exposes the cached allowed devices and notifies discovery listeners
 * whenever the device cache changes.
 */
class CachedDeviceDiscovery(context: Context) : HomeDiscoveryCommon() {
    /**
     * Both register and unregister use the application context rather than the caller's context,
     * so both resolve the same LocalBroadcastManager.
     */
    private val appContext: Context = context.applicationContext
    private val cacheReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            notifyDiscoveryListeners()
        }
    }

    /**
     * Builds a new list on each call, giving a snapshot of the cache. The type comes from passing
     * the cached type's name through HomeDeviceType.ofValue.
     */
    override fun getDevices(): MutableList<HomeDevice> {
        return DeviceCache.getInstance().deviceList.map { d ->
            HomeDevice(
                deviceId = d.id,
                friendlyName = d.friendlyName,
                modelName = d.modelName,
                modelNumber = d.modelNumber,
                manufacturer = d.manufacturer,
                deviceType = HomeDeviceType.ofValue(d.type.typeName)
            )
        }.toMutableList()
    }

    override fun subscribe() {
        LocalBroadcastManager.getInstance(appContext).registerReceiver(
            cacheReceiver,
            IntentFilter("tv.belsario.action.DEVICE_CACHE_CHANGED")
        )
    }

    override fun unsubscribe() {
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(cacheReceiver)
    }
}
