/*
 * Tells whether a geolocation request type asks for a good-quality fix. The good, fallback and
 * auto-switch variants return true. The any-quality current-location variant and the plain
 * last-known variant return false.
 */
package app.location2

import app.location.analytics.GeolocationRequestType

internal fun GeolocationRequestType.isGoodQuality(): Boolean {
    // The when has no else branch, so adding a request type will not compile until it is mapped
    // here.
    return when (this) {
        GeolocationRequestType.GET_CURRENT_LOCATION_GOOD_NON_CACHED -> {
            true
        }

        GeolocationRequestType.GET_CURRENT_LOCATION_ANY_NON_CACHED -> {
            false
        }

        GeolocationRequestType.GET_LAST_KNOWN_LOCATION_NON_CACHED -> {
            false
        }

        GeolocationRequestType.GET_CURRENT_LOCATION_FALLBACK -> {
            true
        }

        GeolocationRequestType.GET_LAST_KNOWN_LOCATION_GOOD_NON_CACHED -> {
            true
        }

        GeolocationRequestType.GET_CURRENT_LOCATION_GOOD_NON_CACHED_AUTO_SWITCH -> {
            true
        }
    }
}
