/*
 * Forwards network gains and losses to one stored listener. subscribe keeps the listener and
 * registers a single shared callback for internet-capable Wi-Fi or cellular networks. unsubscribe
 * clears the listener and unregisters that same callback. The callback reads the listener field
 * when each event arrives, so clearing it first stops any further events from reaching it.
 */
package com.elnefen.feature_video_player.analytics

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class NetworkConnectivityWatcher(private val connectivityManager: ConnectivityManager) {
    var listener: Listener? = null
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            listener?.onNetworkAvailable()
        }

        override fun onLost(network: Network) {
            listener?.onNetworkLost()
        }
    }

    fun subscribe(listener: Listener) {
        this.listener = listener
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

        // Transport types in one request are alternatives, so either a Wi-Fi or a cellular network
        // satisfies it.
        connectivityManager.requestNetwork(request, networkCallback)
    }

    fun unsubscribe(listener: Listener) {
        this.listener = null
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    interface Listener {
        fun onNetworkAvailable()
        fun onNetworkLost()
    }
}
