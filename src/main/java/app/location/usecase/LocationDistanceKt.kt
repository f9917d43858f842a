/*
 * Top-level internal twin of LocationDistanceCalculator.distanceMeters with the same computation.
 */
package app.location.usecase

import android.location.Location
import com.google.android.gms.maps.model.LatLng

internal fun distanceMeters(initialLocation: LatLng, finalLocation: LatLng): Int {
    val results = FloatArray(1)

    Location.distanceBetween(
        initialLocation.latitude,
        initialLocation.longitude,
        finalLocation.latitude,
        finalLocation.longitude,
        results
    )

    // Truncates toward zero, so 0.7 m gives 0.
    return results[0].toInt()
}
