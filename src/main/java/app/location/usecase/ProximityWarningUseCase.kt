package app.location.usecase

import app.geocoding.GeoLocation
import app.location.analytics.GeolocationRequestType
import app.location2.LocationProvider
import com.google.android.gms.maps.model.LatLng
import result.Result as Result2

/**
 * Checkout's proximity warning: true when the device's last known location is more than 500 m from
 * the delivery address (the threshold of the address auto switch's proximity warning). Without
 * location permission or a location there is no warning.
 */
class ProximityWarningUseCase(
    private val locationProvider: LocationProvider,
    private val locationDistanceCalculator: LocationDistanceCalculator,
) {
    suspend operator fun invoke(deliveryLocation: GeoLocation): Boolean {
        if (!locationProvider.hasFineLocationPermission()) return false
        val device = locationProvider.getLastKnownLocation(GeolocationRequestType.GET_LAST_KNOWN_LOCATION_NON_CACHED)
        if (device !is Result2.Success) return false
        return locationDistanceCalculator.distanceMeters(
            LatLng(device.value.latitude, device.value.longitude),
            LatLng(deliveryLocation.latitude, deliveryLocation.longitude),
        ) > PROXIMITY_THRESHOLD_METERS
    }

    private companion object {
        const val PROXIMITY_THRESHOLD_METERS = 500
    }
}
