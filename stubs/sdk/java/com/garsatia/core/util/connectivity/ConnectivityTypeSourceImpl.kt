package com.garsatia.core.util.connectivity

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.garsatia.core.util.permissions.PermissionsManager

/**
 * The active network's transports; none without the network-state permission.
 */
class ConnectivityTypeSourceImpl(
    private val context: Context,
    private val permissionsManager: PermissionsManager,
) : ConnectivityTypeSource {
    override suspend fun getConnectionTypes(): List<ConnectivityTypeSource.ConnectionType> {
        if (!permissionsManager.isGranted(context, Manifest.permission.ACCESS_NETWORK_STATE)) return emptyList()
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return emptyList()
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return emptyList()
        return TRANSPORTS.filter { (transport, _) -> capabilities.hasTransport(transport) }.map { it.second }
    }

    private companion object {
        val TRANSPORTS = listOf(
            NetworkCapabilities.TRANSPORT_BLUETOOTH to ConnectivityTypeSource.ConnectionType.BLUETOOTH,
            NetworkCapabilities.TRANSPORT_CELLULAR to ConnectivityTypeSource.ConnectionType.CELLULAR,
            NetworkCapabilities.TRANSPORT_ETHERNET to ConnectivityTypeSource.ConnectionType.ETHERNET,
            NetworkCapabilities.TRANSPORT_LOWPAN to ConnectivityTypeSource.ConnectionType.LOWPAN,
            NetworkCapabilities.TRANSPORT_USB to ConnectivityTypeSource.ConnectionType.USB,
            NetworkCapabilities.TRANSPORT_VPN to ConnectivityTypeSource.ConnectionType.VPN,
            NetworkCapabilities.TRANSPORT_WIFI to ConnectivityTypeSource.ConnectionType.WIFI,
            NetworkCapabilities.TRANSPORT_WIFI_AWARE to ConnectivityTypeSource.ConnectionType.WIFI_AWARE,
        )
    }
}
