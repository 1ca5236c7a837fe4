/*
 * Shared base for discovery sources that keeps the listener set and ties the underlying
 * subscription to it. The source is subscribed when the first listener arrives and unsubscribed
 * when the last one leaves. Subclasses supply subscribe and unsubscribe, and call
 * notifyDiscoveryListeners to push the current device list to every listener.
 */
package tv.belsario.homeos.discovery

import java.util.ArrayList

abstract class HomeDiscoveryCommon : HomeDiscovery {

    private val devices: List<HomeDevice> = ArrayList()
    private val discoveryListeners: MutableSet<HomeDiscoveryListener> = mutableSetOf()

    override fun getDevices(): List<HomeDevice> {
        return devices
    }

    override fun addHomeDiscoveryListener(listener: HomeDiscoveryListener) {
        discoveryListeners.add(listener)
        // A size of 1 after adding means this is the first listener, so the source starts here.
        if (discoveryListeners.size == 1) {
            subscribe()
        }
        // let the listener know about existing devices
        listener.onDeviceListUpdate(getDevices())
    }

    override fun removeHomeDiscoveryListener(listener: HomeDiscoveryListener) {
        discoveryListeners.remove(listener)
        if (discoveryListeners.size == 0) {
            unsubscribe()
        }
    }

    fun notifyDiscoveryListeners() {
        for (listener in discoveryListeners) {
            listener.onDeviceListUpdate(getDevices())
        }
    }

    abstract fun subscribe()
    abstract fun unsubscribe()
}
