/*
 * Checks a coordinate against latitude -90..90 and longitude -180..180 degrees.
 */
package orders.map

import com.google.android.gms.maps.model.LatLng

/**
 * Validates that a [LatLng] has legal latitude/longitude values.
 */
class LatLngValidator {

    /**
     * Both ends of each range are inclusive: (-90.0, 180.0) passes, while (91.0, 0.0) fails the
     * latitude bound.
     */
    fun isValid(point: LatLng): Boolean =
        !point.latitude.isNaN() &&
                !point.longitude.isNaN() &&
                point.latitude >= MIN_LATITUDE &&
                point.latitude <= MAX_LATITUDE &&
                point.longitude >= MIN_LONGITUDE &&
                point.longitude <= MAX_LONGITUDE

    private companion object {
        const val MIN_LATITUDE = -90.0
        const val MAX_LATITUDE = 90.0

        const val MIN_LONGITUDE = -180.0
        const val MAX_LONGITUDE = 180.0
    }
}
