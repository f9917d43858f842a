/*
 * Turns a failed or timed-out location request into a debug warning, an analytics record and an
 * error result. reportFailure resumes the caller's suspended continuation itself, so it must run
 * at most once per continuation, while reportTimeout only returns the error for the caller to hand
 * back.
 */
package app.location2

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
import kotlin.coroutines.resume

internal class LocationFailureReporter(
    private val locationLogger: LocationAnalytics,
) {

    fun reportFailure(
        operation: String,
        responseTimeMs: Int,
        exception: Exception?,
        requestType: GeolocationRequestType,
        continuation: CancellableContinuation<Result2<Throwable, GeoLocation>>
    ) {
        // A null exception means the request completed without error but yielded no location,
        // which is logged and returned differently from a thrown failure.
        if (exception != null) {
            DebugLog.logWarning(TAG, "$operation failed in ${responseTimeMs}ms: $exception")
            locationLogger.logGeolocation(
                GeolocationInfo(
                    requestType = requestType,
                    requestDurationMs = responseTimeMs,
                    errorType = GeolocationErrorType.EXCEPTION,
                    logType = LogLevel.WARNING,
                    exception = exception
                )
            )
            // The caught exception is kept only in analytics; the caller receives
            // NotAvailableException instead.
            continuation.resume(error(NotAvailableException))
        } else {
            DebugLog.logWarning(TAG, "$operation returned null location in ${responseTimeMs}ms")
            locationLogger.logGeolocation(
                GeolocationInfo(
                    requestType = requestType,
                    requestDurationMs = responseTimeMs,
                    errorType = GeolocationErrorType.NULL_LOCATION,
                    logType = LogLevel.WARNING
                )
            )
            // Resuming a continuation that was already resumed throws, so this branch and the one
            // above are exclusive.
            continuation.resume(error(NullLocationException))
        }
    }

    /**
     * Records no duration, since GeolocationInfo is built without requestDurationMs here.
     */
    fun reportTimeout(
        operation: String,
        requestType: GeolocationRequestType,
    ): Result2.Error<LocationTimeoutException> {
        DebugLog.logWarning(TAG, "$operation TimeoutCancellationException")
        locationLogger.logGeolocation(
            GeolocationInfo(
                requestType = requestType,
                errorType = GeolocationErrorType.TIMEOUT,
                logType = LogLevel.WARNING
            )
        )
        return Result2.Error(LocationTimeoutException)
    }
}
