package app.location2

import android.content.Context
import app.location.analytics.GeolocationErrorType
import app.location.analytics.GeolocationInfo
import app.location.analytics.GeolocationRequestType
import app.location.analytics.LocationAnalytics
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.LogLevel
import result.Result as Result2
import result.error
import result.map
import result.success
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

/**
 * Use case to verify if the device's location settings meet the requirements.
 */
class LocationSettingsChecker(
    private val locationLogger: LocationAnalytics,
) {

    /**
     * Checks if location settings are satisfied.
     *
     * @param context Application context.
     * @param requestType Type of geolocation request for logging.
     * @param fromInit Whether this is called during setup (affects logging).
     * @param locationRequestTimeout Interval in seconds of the location request used for the settings check.
     * @return [Result2] indicating success or failure of the settings check.
     */
    suspend fun checkLocationSettings2(
        context: Context,
        requestType: GeolocationRequestType,
        fromInit: Boolean,
        locationRequestTimeout: Long,
    ): Result2<Throwable, Unit> = suspendCancellableCoroutine { continuation ->
        val startTime = currentTimeMillis()
        // The interval only shapes the request whose settings are checked. The default 10 seconds
        // becomes 10000 ms. High-accuracy priority makes the check demand settings that allow it.
        val locationRequest = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            TimeUnit.SECONDS.toMillis(locationRequestTimeout)
        ).build()
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val client = LocationServices.getSettingsClient(context)
        // The returned Task reports through listeners. The complete listener fires on both success
        // and failure.
        client.checkLocationSettings(builder.build())
            .addOnCompleteListener(OnCompleteListener { task ->
                var result: Result2<Throwable, LocationSettingsResponse>

                // getResult rethrows a failed task's ApiException directly instead of wrapping it.
                // Any other throwable is caught as well, so the caller always receives a Result2.
                try {
                    result = success(task.getResult(ApiException::class.java))
                } catch (e: Throwable) {
                    result = error(e)
                }

                // The settings response carries nothing the caller needs, so success is reduced to
                // Unit.
                val finalResult = result.map { response ->
                    if (response != null) {
                        Unit
                    } else {
                        Unit
                    }
                }
                // This is the only place the continuation is resumed, once per completed task.
                continuation.resume(finalResult)
            })
            .addOnFailureListener(OnFailureListener {
                // This runs in addition to the complete listener on the same failed task. It only
                // logs and never resumes.
                reportDisabled(fromInit, requestType, elapsedSince(startTime))
            })
    }

    /**
     * Reports location disabled condition to the analytics logger.
     *
     * @param fromInit Whether the request originated from initialization.
     * @param requestType Type of geolocation request.
     * @param requestDurationMs Duration of the request in milliseconds.
     */
    fun reportDisabled(
        fromInit: Boolean,
        requestType: GeolocationRequestType,
        requestDurationMs: Int,
    ) {
        // Checks made during setup are not logged. The duration counts from before the request was
        // built.
        if (!fromInit) {
            locationLogger.logGeolocation(
                GeolocationInfo(
                    requestType = requestType,
                    requestDurationMs = requestDurationMs,
                    errorType = GeolocationErrorType.LOCATION_DISABLED,
                    logType = LogLevel.WARNING
                )
            )
        }
    }
}
