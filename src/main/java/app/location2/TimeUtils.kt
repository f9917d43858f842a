package app.location2

import app.location.analytics.GeolocationRequestType

/**
 * Returns the current system time in milliseconds.
 */
fun currentTimeMillis(): Long = System.currentTimeMillis()

/**
 * Selects the [GeolocationRequestType] based on whether a good or any quality location is needed.
 */
fun selectRequestType(requireGoodLocation: Boolean): GeolocationRequestType {
    // Both choices are non-cached types, so this never selects a cached request type.
    return if (requireGoodLocation) {
        GeolocationRequestType.GET_CURRENT_LOCATION_GOOD_NON_CACHED
    } else {
        GeolocationRequestType.GET_CURRENT_LOCATION_ANY_NON_CACHED
    }
}

/**
 * Returns the elapsed time in milliseconds since the given start time.
 */
fun elapsedSince(startTime: Long): Int =
    (currentTimeMillis() - startTime).toInt()
