/*
 * Watches the default network through ConnectivityManager and tells listeners when connectivity is
 * gained or lost. If registering the platform callback fails, a timer retries it, and the delay
 * grows after each failure until a registration succeeds. Capability changes and losses reported
 * by the callback feed setConnected, which stores a three-state value and broadcasts only real
 * changes.
 */
package app.auth2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.sendbird.android.auth.internal.utils.ScheduledTimer
import listeners.ListenerRegistry
import listeners.MapListenerRegistry
import app.log.Logger2

internal class NetworkMonitor internal constructor(
    private val connectivityManager: ConnectivityManager,
    private val broadcaster: MapListenerRegistry<NetworkStateListener> = MapListenerRegistry()
) : ListenerRegistry<NetworkStateListener> by broadcaster {
    /**
     * Created once and reused, so unregistering removes the same callback object that was
     * registered.
     */
    private val networkCallbackLazy = lazy { ConnectivityCallback() }
    private val receiverLazy = lazy { ReconnectReceiver() }
    private var reconnectTimer: ScheduledTimer? = null
    private var registered = false
    /**
     * Current retry delay, which grows by retryStepMs on each failed tick: 10 s for the first
     * attempt, 20 s after one failed retry, 30 s after two.
     */
    private var retryDelayMs: Long = 10_000L
    private var retryStepMs: Long = 10_000L
    /**
     * Null until the first check and true or false after it; setConnected broadcasts only when
     * this value changes.
     */
    var connected: Boolean? = null
        private set

    fun addListener(listener: NetworkStateListener) = broadcaster.subscribe(listener)

    fun removeListener(listener: NetworkStateListener) = broadcaster.unsubscribe(listener)

    private fun getNetworkCallback() = networkCallbackLazy.value

    fun registerNetworkCallback(context: Context) {
        Logger2.dev("registerNetworkCallback")
        reRegisterNetworkCallback(context)
        // On failure a timer calls onRetryTick after the current delay. Any earlier timer is
        // stopped first, so only one runs at a time.
        if (!registered) {
            Logger2.dev("registerNetworkCallback. register failed")
            reconnectTimer?.stop(true)
            val delay = retryDelayMs
            reconnectTimer = ScheduledTimer(
                "a",
                delay,
                delay,
                false,
                { onRetryTick(context) }
            )
            reconnectTimer?.start()
        }
    }

    // Each failed retry lengthens the delay before the next attempt.
    private fun onRetryTick(context: Context) {
        // Stops the timer once some registration has succeeded, for example one made directly
        // through reRegisterNetworkCallback.
        if (registered) {
            reconnectTimer?.stop(true)
            reconnectTimer = null
        } else {
            // Lengthens the delay; registerNetworkCallback then retries and replaces this timer
            // with one that uses the new delay.
            retryDelayMs += retryStepMs
            registerNetworkCallback(context)
        }
    }

    internal fun reRegisterNetworkCallback(context: Context) {
        try {
            // Unregistering first avoids registering the same callback twice, which the platform
            // rejects. A failure here, such as for a callback that was never registered, is only
            // logged.
            connectivityManager.unregisterNetworkCallback(getNetworkCallback())
        } catch (e: Throwable) {
            Logger2.dev("unregister fails: ${e.message}")
        }
        try {
            Logger2.dev("registerDefaultNetworkCallback")
            connectivityManager.registerDefaultNetworkCallback(getNetworkCallback())
            // Set only after the platform accepts the callback; a successful registration also
            // cancels any pending retry timer.
            registered = true
            reconnectTimer?.stop(true)
            reconnectTimer = null
        } catch (e: SecurityException) {
            Logger2.warn("NetworkCallback register fails: ${e.message}. Auto-reconnection may not work.")
        } catch (e: Throwable) {
            Logger2.warn("NetworkCallback register fails: ${e.message}. Auto-reconnection may not work.")
        }
    }

    fun unregisterNetworkCallback(context: Context) {
        try {
            connectivityManager.unregisterNetworkCallback(getNetworkCallback())
        } catch (e: Exception) {
            Logger2.debug("unregisterNetworkCallback fails: ${e.message}")
        }
    }

    fun checkNetworkState(networkCapabilities: NetworkCapabilities? = null) {
        Logger2.dev("checkNetworkState. current state: $connected")
        // Uses the capabilities the callback supplies, otherwise queries the active network. No
        // active network, or no capabilities for it, counts as disconnected.
        val newState = when {
            networkCapabilities != null -> {
                networkCapabilities.hasInternetAndValidated()
            }
            else -> {
                connectivityManager.activeNetwork?.let {
                    connectivityManager.getNetworkCapabilities(it)
                }?.hasInternetAndValidated() ?: false
            }
        }
        setConnected(newState)
    }

    /**
     * Null is stored without a broadcast, so a later true or false always counts as a change and
     * notifies listeners.
     */
    fun setConnected(connected: Boolean?) {
        val wasConnected = this.connected
        if (wasConnected != connected) {
            this.connected = connected
            when (connected) {
                true -> broadcastConnected()
                false -> broadcastDisconnected()
                else -> {}
            }
        }
    }

    private fun broadcastConnected() {
        Logger2.dev("broadcastNetworkConnected")
        broadcaster.broadcast {
            onNetworkConnected()
        }
    }

    private fun broadcastDisconnected() {
        Logger2.dev("broadcastNetworkDisconnected")
        broadcaster.broadcast {
            onNetworkDisconnected()
        }
    }

    private inner class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            Logger2.dev(
                "onCapabilitiesChanged: $connected, hasInternet: ${
                    networkCapabilities.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_INTERNET
                    )
                }, network validated: ${
                    networkCapabilities.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_VALIDATED
                    )
                }"
            )
            checkNetworkState(networkCapabilities)
        }

        /**
         * Marks the network disconnected directly, without rechecking capabilities.
         */
        override fun onLost(network: Network) {
            Logger2.dev("Network lost : $network")
            setConnected(false)
        }
    }

    private inner class ReconnectReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            checkNetworkState()
        }
    }
}
