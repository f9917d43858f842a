/*
 * Reads the fused client's cached last location and turns the Task into a suspending call capped
 * at one second. The success and failure callbacks pass the elapsed time, the possibly null
 * location or the exception, and the continuation to the shared handler and reporter, which resume
 * the coroutine. If the cap is reached first, the reporter's timeout result is returned.
 */
package app.location2

import android.location.Location
import app.geocoding.GeoLocation
import app.location.analytics.GeolocationRequestType
import app.logging3.DebugLog
import com.google.android.gms.location.FusedLocationProviderClient
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import result.Result as Result2

internal class LastKnownLocationFetcher(
    private val successHandler: LocationResultHandler,
    private val failureHandler: LocationFailureReporter,
) {
    private companion object {
        const val JOURNEY_NAME = "getLastKnownLocation"
        const val TAG = "AndroidLocationWrapper"
    }

    suspend fun fetchLastKnownLocation(
        client: FusedLocationProviderClient,
        requestType: GeolocationRequestType,
        freshLocationAgeLimit: Long,
    ): Result2<Throwable, GeoLocation> =
        try {
            // The cap is a fixed 1000 ms whatever the caller sets, because reading the cached
            // location takes no request timeout.
            withTimeout(TimeUnit.SECONDS.toMillis(1)) {
                suspendCancellableCoroutine { continuation ->
                    DebugLog.logDebug(TAG, "getLastKnownLocation started")
                    val startTime = currentTimeMillis()

                    // The Task's result can be null when the provider has no cached fix, and that
                    // null goes straight to handleLocation.
                    client.lastLocation
                        .addOnSuccessListener { location ->
                            val responseTime = elapsedSince(startTime)
                            handleLocation(
                                responseTime,
                                location,
                                continuation,
                                requestType,
                                freshLocationAgeLimit,
                            )
                        }
                        .addOnFailureListener { exception ->
                            val responseTime = elapsedSince(startTime)
                            failureHandler.reportFailure(
                                JOURNEY_NAME,
                                responseTime,
                                exception,
                                requestType,
                                continuation,
                            )
                        }
                }
            }
        } catch (e: TimeoutCancellationException) {
            // Only a timeout is turned into a reported result; any other cancellation propagates.
            failureHandler.reportTimeout(JOURNEY_NAME, requestType)
        }

    /**
     * The last-location call takes no age setting, so freshLocationAgeLimit is used only by being
     * passed on to the handler here.
     */
    private fun handleLocation(
        responseTimeMs: Int,
        location: Location?,
        continuation: CancellableContinuation<Result2<Throwable, GeoLocation>>,
        requestType: GeolocationRequestType,
        freshLocationAgeLimit: Long,
    ) {
        successHandler.handleLocation(
            JOURNEY_NAME,
            responseTimeMs,
            requestType,
            location,
            continuation,
            freshLocationAgeLimit,
        ) {
            failureHandler.reportFailure(
                JOURNEY_NAME,
                responseTimeMs,
                exception = null,
                requestType,
                continuation,
            )
        }
    }
}
