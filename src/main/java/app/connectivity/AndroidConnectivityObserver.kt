/*
 * Turns ConnectivityManager default-network callbacks into a cold Flow of booleans. Each
 * collection reads the current validated state, emits it at once, then registers a
 * ConnectivityCallback that pushes later changes into the same channel until the collector cancels
 * and the callback is unregistered.
 */
package app.connectivity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import app.logging3.logLazily

internal class AndroidConnectivityObserver(
    private val connectivityManager: ConnectivityManager,
) : ConnectivityObserver, () -> String by { "AndroidConnectivityObserver" } {

    override fun isConnected(): Flow<Boolean> = callbackFlow {
        val callback = ConnectivityCallback(actual = this@AndroidConnectivityObserver, producer = this)
        // Connected means the active network has the validated capability; no active network or no
        // capabilities for it yields false.
        var isConnected = connectivityManager.activeNetwork?.let { network ->
            connectivityManager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } ?: false
        logLazily { "Initial connectivity state: $isConnected" }
        trySend(isConnected)
        logLazily { "register network callback" }
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose {
            logLazily { "unregister network callback" }
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }.conflate().distinctUntilChanged()
}
