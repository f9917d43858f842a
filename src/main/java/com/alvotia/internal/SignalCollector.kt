package com.alvotia.internal

import android.Manifest
import android.location.LocationManager

internal class SignalCollector(
    private val permissionChecker: PermissionChecker,
    private val deviceSettings: DeviceSettings,
    private val locationProviderChecker: LocationProviderManager,
    private val networkStateMonitor: NetworkMonitor,
    private val foregroundTracker: TokenStoreTask,
) {

    fun getSignals(sdkState: BaseCode): List<FlagKey> {
        val flags = mutableListOf<FlagKey>(
            FlagKey(
                StatelessSingleton.instance,
                deviceSettings.isSecure() || deviceSettings.isDebugEnabled()
            ),
            FlagKey(
                NoopState.INSTANCE,
                isGpsAvailable(
                    permissionChecker,
                    locationProviderChecker
                )
            ),
            FlagKey(
                NoopTask.INSTANCE,
                networkStateMonitor.isOnline()
            ),
            FlagKey(
                FailedState.INSTANCE,
                permissionChecker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                    permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            ),
            FlagKey(NoOpState.instance, foregroundTracker.isInForeground())
        )
        if (sdkState != IntTaggedSingletonA.INSTANCE) {
            flags.add(FlagKey(UnknownSourceSignal.INSTANCE, sdkState == SdkStateStarting.INSTANCE))
        }
        return flags
    }

    private fun isGpsAvailable(
        permissionChecker: PermissionChecker,
        locationProviderChecker: LocationProviderManager,
    ): Boolean {
        val hasFineLocationPermission = permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        val hasCoarseLocationPermission = permissionChecker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)

        val isGpsProviderEnabled = locationProviderChecker.isProviderAvailable(LocationManager.GPS_PROVIDER)
        val isNetworkProviderEnabled = locationProviderChecker.isProviderAvailable(LocationManager.NETWORK_PROVIDER)

        val hasLocationPermissionAndProvider =
            (hasFineLocationPermission && isGpsProviderEnabled) ||
                ((hasCoarseLocationPermission || hasFineLocationPermission) && isNetworkProviderEnabled)

        return hasLocationPermissionAndProvider
    }
}
