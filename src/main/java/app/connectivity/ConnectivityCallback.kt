/*
 * Network callback that forwards default-network events into the producer channel of the
 * observer's flow. Each event maps to one boolean sent with trySend, which does not suspend the
 * system callback thread and just fails once the channel is closed after collection ends.
 */
package app.connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.ProducerScope
import app.logging3.logLazily

internal class ConnectivityCallback(
    private val actual: AndroidConnectivityObserver,
    private val producer: ProducerScope<Boolean>
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        with(actual) { logLazily { "onAvailable: isConnected: true" } }
        // Reports true before validation is known; a later onCapabilitiesChanged lacking the
        // validated capability sends false.
        producer.trySend(true)
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        // Same validated test as the initial state read, so both sources agree on what connected
        // means.
        val isConnected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        with(actual) { logLazily { "onCapabilitiesChanged: isConnected: $isConnected" } }
        producer.trySend(isConnected)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        with(actual) { logLazily { "onLost: isConnected: false" } }
        producer.trySend(false)
    }

    override fun onUnavailable() {
        super.onUnavailable()
        with(actual) { logLazily { "onUnavailable: isConnected: false" } }
        producer.trySend(false)
    }
}
