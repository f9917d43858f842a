package com.alvotia.internal

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Task

// Play-services probes and the ids they give (advertising id, app set id), each probe run once.
internal class PackageChecker2(private val context: Context, private val clock: NetworkTimeClock) {
    @JvmField
    val available: Lazy<Boolean> = lazy {
        runCatching { GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS }.getOrDefault(false)
    }

    @JvmField
    val enabled: Lazy<Boolean> = lazy(PlayServicesCheck(this))

    @JvmField
    val enabledLazy: Lazy<Boolean> = lazy(CancellationTokenAvailabilityCheck(this))

    private val advertisingIdAvailable = lazy(AdvertisingIdDetector(this))
    private val appSetIdAvailable = lazy(AppSetIdAvailability(this))

    private val advertisingInfo by lazy {
        if (advertisingIdAvailable.value) runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context) }.getOrNull() else null
    }

    fun hasClass(name: String): Boolean = runCatching { Class.forName(name) }.isSuccess

    // Its caller names a class of the library it probes for.
    fun hasPackage(name: String): Boolean = hasClass(name)

    fun getFirst(): String? = advertisingInfo?.id

    fun getSecond(): Boolean? = advertisingInfo?.isLimitAdTrackingEnabled

    fun readValue(): String? = getFirst()

    fun getPackageName(): String = context.packageName

    // Installed Play services version, null when the package is absent.
    @Suppress("DEPRECATION")
    fun query(): Int? = try {
        context.packageManager.getPackageInfo(GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_PACKAGE, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    fun dispatch(sender: EventSender) {
        check(appSetIdAvailable.value)
        val client = Class.forName("com.google.android.gms.appset.AppSet").getMethod("getClient", Context::class.java).invoke(null, context)
        val task = client.javaClass.getMethod("getAppSetIdInfo").invoke(client) as Task<*>
        task.addOnSuccessListener { info ->
            sender(NameIndexKey(info.javaClass.getMethod("getId").invoke(info) as String, info.javaClass.getMethod("getScope").invoke(info) as Int))
        }
    }

    companion object {
        // Whether the fused location client has a method taking these parameter types.
        @JvmStatic
        fun hasMethod(checker: PackageChecker2, vararg parameterTypes: Class<*>): Boolean =
            FusedLocationProviderClient::class.java.methods.any { it.parameterTypes.contentEquals(parameterTypes) }
    }
}
