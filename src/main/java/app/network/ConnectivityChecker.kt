package app.network

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Answers, at the moment of the call, whether the device has a validated network and of which
 * class. A null manager (the UI-test fake) reports no network; subclasses override the two
 * open checks.
 */
open class ConnectivityChecker(private val connectivityManager: ConnectivityManager? = null) {

    private fun capabilities(): NetworkCapabilities? =
        connectivityManager?.let { manager -> manager.activeNetwork?.let(manager::getNetworkCapabilities) }

    /** Only a validated network counts as connected, as in AndroidConnectivityObserver. */
    open fun isConnectedToNetwork(): Boolean =
        capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false

    open fun getNetworkClass(): String {
        val capabilities = capabilities() ?: return "None"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
            else -> "Unknown"
        }
    }

    // read by the UI-test fake (WifiNetworkType), which fixes both
    /** Whether the current network is unmetered. */
    open val unmetered: Boolean
        get() = capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) ?: false

    /** The current network's class, as getNetworkClass gives it. */
    open val name: String
        get() = getNetworkClass()

    fun isConnected(): Boolean = isConnectedToNetwork()

    fun getNetworkType(): String = getNetworkClass()
}
