/*
 * Models each stage of a location lookup as a closed set of states: an autocomplete lookup that
 * may start geolocation, a failure to locate, or a resolved postcode with coordinates.
 */
package com.renvalio.location.autogeolocate.compose

import androidx.compose.runtime.Stable

@Stable
sealed class LocationState {

    data class OneAddressAutocompleteLookup(
        val shouldStartGeoLocate: Boolean = false
    ) : LocationState()

    data object OnFailureToDetermineLocation : LocationState()

    sealed class LocationSource : LocationState() {

        /**
         * isMostRecentSearch defaults to true, so a new LatLong counts as the latest search unless
         * told otherwise.
         */
        data class LatLong(
            val postcode: String,
            val latitude: Double,
            val longitude: Double,
            val isMostRecentSearch: Boolean = true,
        ) : LocationSource()
    }
}
