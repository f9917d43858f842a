package com.garsatia.core.util.fingerprint

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.BatteryManager
import android.os.Build
import com.garsatia.core.location.LocationProvider
import com.garsatia.core.model.Fingerprint
import com.garsatia.core.model.Location
import com.garsatia.core.repository.EventTracker2
import com.garsatia.core.util.biometrics.BiometricSupport
import com.garsatia.core.util.connectivity.ConnectivityTypeSource
import com.garsatia.core.util.deviceid.DeviceIdSource
import com.garsatia.core.util.deviceid.DeviceIdSourceImpl
import com.garsatia.core.util.permissions.PermissionsManager
import com.garsatia.core.util.security.DeviceSecurityCheck
import com.garsatia.core.util.systemsettings.SystemSettingsProvider
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The device-fingerprint SDK's fingerprint: the device's identifiers, model, screen, locale
 * and time zone, its last location (only with a location permission, within the timeout),
 * its networks, biometrics and the integrity checks.
 */
class FingerprintGeneratorImpl(
    private val app: Application,
    private val eventTracker: EventTracker2,
    private val securityManager: DeviceSecurityCheck,
    private val deviceIdWrapper: DeviceIdSource,
    private val permissionsManager: PermissionsManager,
    private val locationManager: LocationProvider,
    private val connectivityManager: ConnectivityTypeSource,
    private val biometricSupport: BiometricSupport,
    private val systemSettingsProvider: SystemSettingsProvider,
) : FingerprintGenerator {

    override suspend fun generateFingerprint(timeoutMillis: Long): Fingerprint {
        val context: Context = app.applicationContext
        val metrics = context.resources.displayMetrics
        val zone = TimeZone.getDefault()
        val location = if (
            permissionsManager.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            permissionsManager.isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            withTimeoutOrNull(timeoutMillis) { locationManager.fetchLocation() }
        } else {
            null
        }
        return Fingerprint(
            deviceInfo = (deviceIdWrapper as? DeviceIdSourceImpl)?.deviceInfo(),
            hardwareId = deviceIdWrapper.getHardwareId(),
            model = Build.MODEL,
            manufacturer = Build.MANUFACTURER,
            osVersion = Build.VERSION.RELEASE,
            sdkInt = Build.VERSION.SDK_INT,
            locale = Locale.getDefault().toLanguageTag(),
            screenDpi = metrics.densityDpi,
            screenHeight = metrics.heightPixels,
            screenWidth = metrics.widthPixels,
            timeZone = zone.id,
            timeOffsetMinutes = zone.getOffset(System.currentTimeMillis()) / 60_000,
            location = (location as? android.location.Location)?.let { Location(it) },
            connectionTypes = connectivityManager.getConnectionTypes().map { it.value },
            biometrics = biometricSupport.getBiometricProperties(),
            emulator = securityManager.isProbablyEmulator(),
            debuggerConnected = securityManager.isDebuggerConnected(),
            hookingDetected = securityManager.hookingDetected(),
            trustedInstallSource = securityManager.isTrustedInstallSource(context),
            installSource = securityManager.getInstallSourceName(context),
            deviceSecure = securityManager.isDeviceSecure(context),
            codeIntact = securityManager.isCodeIntact(context),
            multipleUsers = securityManager.hasMultipleUsers(),
            defaultInputMethod = securityManager.getDefaultInputMethod(context),
            batteryLevel = context.getSystemService(BatteryManager::class.java)
                ?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY),
        )
    }
}
