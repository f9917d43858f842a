/*
 * Provides LatLng helpers for distance in meters and for coordinate and waypoint strings.
 */
package app.order.ui

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

internal fun LatLng.distanceMeters(location: LatLng): Float {
    val distance = FloatArray(1).apply {
        // distanceBetween writes the distance in meters into the first slot of the array passed as
        // the last argument.
        Location.distanceBetween(
            latitude, longitude,
            location.latitude, location.longitude,
            this
        )
    }
    return distance[0]
}

/**
 * Locale.UK keeps a dot as the decimal separator. For example, 51.5 and -0.12 give
 * "51.500000,-0.120000".
 */
internal fun LatLng.toCoordinateString(): String = String.format(
    Locale.UK,
    "%.6f,%.6f",
    latitude.coerceIn(-90.0, 90.0),
    longitude.coerceIn(-180.0, 180.0)
)

/**
 * Two points give "lat1,lng1|lat2,lng2", and an empty list gives "".
 */
internal fun List<LatLng>.toWaypointsString(): String =
    joinToString(separator = "|") { it.toCoordinateString() }
