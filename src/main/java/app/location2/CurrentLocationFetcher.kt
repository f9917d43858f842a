/*
 * Asks the fused location client for one high-accuracy fix and turns its callback-based Task into
 * a suspending call with a time limit. The success and failure callbacks pass the elapsed time,
 * the location or exception, and the continuation to the injected handler and reporter, and those
 * resume the coroutine; this class never resumes it directly. If the time limit passes first, the
 * coroutine is cancelled, the token source cancels the pending request, and the reporter's timeout
 * result is returned instead.
 */
package app.location2

import android.location.Location
import app.geocoding.GeoLocation
import app.location.analytics.GeolocationRequestType
import app.logging3.DebugLog
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority.PRIORITY_HIGH_ACCURACY
import com.google.android.gms.tasks.CancellationTokenSource
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import result.Result as Result2

internal class CurrentLocationFetcher(
    private val successHandler: LocationResultHandler,
    private val failureHandler: LocationFailureReporter,
) {
    suspend fun fetchCurrentLocation(
        client: FusedLocationProviderClient,
        requestType: GeolocationRequestType,
        freshLocationAgeLimit: Long,
        locationRequestTimeout: Long,
    ): Result2<Throwable, GeoLocation> = try {
        // The limit is given in seconds, so 10 becomes 10000 ms. The same duration goes into the
        // request, so the provider and the coroutine give up at about the same moment.
        withTimeout(TimeUnit.SECONDS.toMillis(locationRequestTimeout)) {
            suspendCancellableCoroutine { continuation ->
                DebugLog.logDebug(TAG, "getCurrentLocation started")

                val startTime = currentTimeMillis()

                val request = buildRequest(freshLocationAgeLimit, locationRequestTimeout)
                val cancellationTokenSource = CancellationTokenSource()
                // The listeners are attached to the returned Task and each runs at most once, when
                // the Task completes.
                client.getCurrentLocation(request, cancellationTokenSource.token)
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
                    .also {
                        // This also runs when withTimeout cancels the coroutine, so the Play
                        // services request is stopped instead of being left running with no one
                        // waiting.
                        continuation.invokeOnCancellation {
                            cancellationTokenSource.cancel()
                            DebugLog.logDebug(TAG, "getCurrentLocation cancelled")
                        }
                    }
            }
        }
    } catch (e: TimeoutCancellationException) {
        // Only a timeout is caught here; any other cancellation propagates to the caller.
        failureHandler.reportTimeout(JOURNEY_NAME, requestType)
    }

    /**
     * The duration is in seconds but the age limit is in minutes, so an age limit of 5 becomes
     * 300000 ms and lets a cached fix up to five minutes old satisfy the request.
     */
    private fun buildRequest(
        freshLocationAgeLimit: Long,
        locationRequestTimeout: Long,
    ): CurrentLocationRequest =
        CurrentLocationRequest.Builder()
            .setPriority(PRIORITY_HIGH_ACCURACY)
            .setDurationMillis(TimeUnit.SECONDS.toMillis(locationRequestTimeout))
            .setMaxUpdateAgeMillis(TimeUnit.MINUTES.toMillis(freshLocationAgeLimit))
            .build()

    /**
     * The location may be null. The handler gets a lambda that reports a failure with no
     * exception, and the handler decides whether to call it.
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

    /**
     * JOURNEY_NAME labels every report from this fetcher, while TAG is the same debug tag the
     * last-known fetcher uses.
     */
    private companion object {
        const val JOURNEY_NAME: String = "getCurrentLocation"
        const val TAG: String = "AndroidLocationWrapper"
    }
}
