package app.location

import app.geocoding.GeoLocation

/**
 * Basket requests carry the user's position only when both coordinates are known.
 */
class GeoLocationMapper {
    fun map(latitude: Double?, longitude: Double?): GeoLocation? =
        if (latitude != null && longitude != null) GeoLocation(latitude, longitude) else null
}
