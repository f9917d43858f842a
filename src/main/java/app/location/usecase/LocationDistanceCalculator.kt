/*
 * Computes the straight-line distance between two coordinates in whole meters using the platform's
 * Location.distanceBetween.
 */
package app.location.usecase

import android.location.Location
import com.google.android.gms.maps.model.LatLng

class LocationDistanceCalculator {

    fun distanceMeters(initialLocation: LatLng, finalLocation: LatLng): Int {
        val results = FloatArray(1)

        Location.distanceBetween(
            initialLocation.latitude,
            initialLocation.longitude,
            finalLocation.latitude,
            finalLocation.longitude,
            results
        )

        // The first slot holds the distance, and toInt truncates, so 12.9 m becomes 12.
        return results[0].toInt()
    }
}
