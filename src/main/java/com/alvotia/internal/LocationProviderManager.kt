package com.alvotia.internal

import android.content.Context
import android.location.Location
import android.location.LocationManager
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class LocationProviderManager internal constructor(
    context: Context,
    @JvmField val scope: Dispatcher3,
    private val errorReporter: ErrorReporter2, 
    private val permissions: LocationPermissionChecker,
    private val configStore: ConfigHolder2,
    @JvmField internal val locationMapper: LocationCollector
) : Scheduler {
    @JvmField var state: SdkInitializer = StartupState.INSTANCE

    override fun getScope(): Dispatcher3 = scope

    override fun getState(): SdkInitializer = state

    private val executor: Executor = ExecutorUtil.asExecutor(scope)
    private val locationManager: LocationManager = context.getSystemService("location") as LocationManager
    @JvmField internal val locationConverter = LocationSnapshotMapper(permissions)
    @JvmField internal val listeners: MutableSet<LocationCallback> = mutableSetOf()
    private val locationListener = LocationCallbackAdapter(this)

    override fun start2() {
        state = IdleState3.INSTANCE
        DelayedTaskGuard.runNow(this) {
            this.refreshPassive()
        }
    }

    override fun stop2() {
        state = DefaultInstance.INSTANCE
    }

    override fun submit(command: Command) {
        DelayedTaskGuard.runNow(this) {
            this.stopAll(command)
        }
    }

    fun addTestProvider() {
        locationManager.addTestProvider("gps", false, false, false, false, true, true, true, 1, 1)
    }

    fun clearTestProvider() {
        locationManager.removeTestProvider("gps")
    }

    fun isLocationEnabled(): Boolean {
        return if (!SdkVersions.isSdkAtLeast(28)) {
            isProviderAvailable("gps") || isProviderAvailable("network")
        } else {
            locationManager.isLocationEnabled
        }
    }

    fun isProviderAvailable(provider: String): Boolean {
        return if ("passive" != provider) {
            if ("gps" == provider) {
                permissions.hasBackgroundLocationPermission() && locationManager.isProviderEnabled(provider)
            } else {
                permissions.hasLocationPermission() && locationManager.isProviderEnabled(provider)
            }
        } else {
            permissions.hasBackgroundLocationPermission()
        }
    }

    fun requestSingleLocation(
        provider: String,
        retryListener: SessionEndCallback
    ): Boolean {
        if (!isProviderAvailable(provider)) {
            return false
        }

        val callback: (Location?) -> Unit = LocationUpdateHandler(retryListener, this)

        if (SdkVersions.isSdkAtLeast(30)) {
            locationManager.getCurrentLocation(provider, null, executor) { location: Location? ->
                deliverCurrentLocation(callback, location)
            }
        } else {
            locationManager.requestSingleUpdate(provider, { location: Location? -> deliverLocation(callback, location) }, scope.handler.looper)
        }
        return true
    }

    fun getLastKnownLocationOf(provider: String): LocationSnapshot? {
        if (!isProviderAvailable(provider)) {
            return null
        }

        return runCatching {
            val platformLocation = locationManager.getLastKnownLocation(provider)
            val alvotiaLocation = locationMapper.collectLocation(platformLocation)
            platformLocation?.let { loc -> locationConverter.toSnapshot(loc to alvotiaLocation) }
        }.getOrElse { throwable ->
            errorReporter.reportError(throwable, false)
            null
        }
    }

    fun requestPassiveUpdates() {
        if (isProviderAvailable("passive")) {
            val interval = configStore.value.get().optLong(intervalKey, DEFAULT_INTERVAL_MILLIS)
            val distance = configStore.value.get().optDouble(distanceKey, 200.0).toFloat()
            locationManager.requestLocationUpdates("passive", interval, distance, locationListener, scope.handler.looper)
        }
    }

    fun addListener(listener: StateUpdater) {
        DelayedTaskGuard.runNow(this) {
            this.addListenerInternal(listener)
        }
    }

    fun removeListener(listener: StateUpdater) {
        DelayedTaskGuard.runNow(this) { 
            removeListenerInternal(listener)
        }
    }

    private fun refreshPassive() {
        if (listeners.isNotEmpty() && isProviderAvailable("passive")) {
            requestPassiveUpdates()
        }
    }

    private fun addListenerInternal(listener: LocationCallback) {
        if (listeners.isEmpty()) {
            requestPassiveUpdates()
        }
        listeners.add(listener)
    }

    private fun removeListenerInternal(listener: LocationCallback) {
        listeners.remove(listener)
        if (listeners.isEmpty() && permissions.hasBackgroundLocationPermission()) {
            locationManager.removeUpdates(locationListener)
        }
    }

    private fun stopAll(function: Command) {
        listeners.clear()
        if (permissions.hasBackgroundLocationPermission()) {
            locationManager.removeUpdates(locationListener)
        }
        state = EmptyState.INSTANCE
        function()
    }

    companion object {
        private val DEFAULT_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(5L)
        private val intervalKey: String = StringTable.intervalKey.value
        private val distanceKey: String = StringTable.distanceKey.value

        private fun deliverLocation(callback: (Location?) -> Unit, location: Location?) {
            callback(location)
        }

        private fun deliverCurrentLocation(callback: (Location?) -> Unit, location: Location?) {
            callback(location)
        }
    }
}
