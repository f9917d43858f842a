/*
 * Decides whether a fetched Location is good enough for the request and resumes the waiting
 * coroutine with either a GeoLocation or an error, logging analytics in both cases. handleLocation
 * is the entry point: a null location goes to the caller's onFailure callback, while a non-null
 * one reaches publishResult only while the continuation is still active. A location counts as good
 * when its accuracy is at most 100 metres and its age, measured against currentTimeMillis, is
 * below the limit in minutes.
 */
package app.location2

import android.location.Location
import app.geocoding.GeoLocation
import app.location.analytics.GeolocationErrorType
import app.location.analytics.GeolocationInfo
import app.location.analytics.GeolocationRequestType
import app.location.analytics.LocationAnalytics
import app.logging3.DebugLog
import kotlinx.coroutines.CancellableContinuation
import logging.LogLevel
import result.Result as Result2
import result.error
import result.success
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

internal class LocationResultHandler(
    private val locationLogger: LocationAnalytics,
) {

    private fun publishResult(
        continuation: CancellableContinuation<Result2<Throwable, GeoLocation>>,
        location: Location,
        requestType: GeolocationRequestType,
        requestDurationMs: Int,
        freshLocationAgeLimit: Long
    ) {
        val locationIsFresh = isFresh(location, freshLocationAgeLimit)
        val locationIsAccurate = isAccurate(location)
        val accuracy = location.accuracy
        val locationAgeMs = getLocationAgeMs(location)
        // Only request types whose isGoodQuality() is true are rejected; any other type succeeds
        // whatever its accuracy or age.
        if (requestType.isGoodQuality() && !isLocationGoodEnough(location, freshLocationAgeLimit)) {
            val errorType = classifyLocation(locationIsFresh, locationIsAccurate)
            locationLogger.logGeolocation(
                GeolocationInfo(
                    requestType = requestType,
                    accuracyInMetres = accuracy.toInt(),
                    requestDurationMs = requestDurationMs,
                    locationAgeMs = locationAgeMs,
                    isFresh = locationIsFresh,
                    isAccurate = locationIsAccurate,
                    errorType = errorType,
                    logType = LogLevel.WARNING
                )
            )
            // Inaccurate fixes also end with LocationStaleException; only the logged errorType
            // tells them apart.
            continuation.resume(error(LocationStaleException))
        } else {
            locationLogger.logGeolocation(
                GeolocationInfo(
                    requestType = requestType,
                    accuracyInMetres = accuracy.toInt(),
                    requestDurationMs = requestDurationMs,
                    locationAgeMs = locationAgeMs,
                    isFresh = locationIsFresh,
                    isAccurate = locationIsAccurate
                )
            )
            // Only latitude and longitude reach the caller; accuracy and fix time are dropped.
            continuation.resume(success(GeoLocation(location.latitude, location.longitude)))
        }
    }

    private fun isAccurate(location: Location): Boolean {
        // Accuracy is in metres and the bound is inclusive: 100.0 passes, 100.5 fails.
        return location.accuracy <= 100

    }

    /**
     * The comparison is strict, so with a limit of 1 an age of 59,999 ms is fresh and 60,000 ms is
     * stale; a limit of 0 makes every non-negative age stale.
     */
    private fun isFresh(location: Location, freshLocationAgeLimit: Long) =
        getLocationAgeMs(location) < TimeUnit.MINUTES.toMillis(freshLocationAgeLimit)


    /**
     * The branches are checked in order, so a fresh, accurate input also falls through to STALE.
     */
    fun classifyLocation(
        isLocationFresh: Boolean,
        isLocationAccurate: Boolean
    ): GeolocationErrorType {
        return when {
            !isLocationFresh && !isLocationAccurate -> GeolocationErrorType.INACCURATE_AND_STALE
            !isLocationAccurate -> GeolocationErrorType.INACCURATE
            else -> GeolocationErrorType.STALE
        }
    }

    fun getLocationAgeMs(location: Location): Long {
        // The result is negative if the fix time is ahead of the device clock, and such a location
        // then counts as fresh.
        return currentTimeMillis() - location.time
    }


    fun isLocationGoodEnough(location: Location, freshLocationAgeLimit: Long): Boolean {

        val locationIsFresh = isFresh(location, freshLocationAgeLimit)
        val locationIsAccurate = isAccurate(location)
        val isGoodEnough = locationIsFresh && locationIsAccurate

        // toSeconds truncates, so 59,999 ms is logged as 59 s.
        val locationAgeSeconds = TimeUnit.MILLISECONDS.toSeconds(getLocationAgeMs(location))

        DebugLog.logDebug(
            TAG,
            "isLocationGoodEnough ($isGoodEnough): Location: [${location.latitude}, ${location.longitude}], " +
                    "Accuracy: ${location.accuracy}m, " +
                    "Age: ${locationAgeSeconds}s"
        )

        return isGoodEnough
    }

    fun handleLocation(
        operation: String,
        responseTimeMs: Int,
        requestType: GeolocationRequestType,
        location: Location?,
        continuation: CancellableContinuation<Result2<Throwable, GeoLocation>>,
        freshLocationAgeLimit: Long,
        onFailure: () -> Unit,
    ) {
        if (location != null) {
            val locationAgeSeconds =
                TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis() - location.time)
            DebugLog.logDebug(
                TAG,
                "$operation returned Location: [${location.latitude}, ${location.longitude}], " +
                        "Accuracy: ${location.accuracy}m, " +
                        "Age: ${locationAgeSeconds}s " +
                        "in ${responseTimeMs}ms"
            )
            // isActive is false once the continuation is cancelled or already resumed, so late
            // results are dropped instead of resuming it a second time.
            if (continuation.isActive) {
                publishResult(
                    continuation,
                    location,
                    requestType,
                    responseTimeMs,
                    freshLocationAgeLimit
                )
            }
        } else {
            // For a null location this method neither logs analytics nor resumes the continuation;
            // completing it is left to onFailure.
            onFailure()
        }
    }


    private companion object
}
