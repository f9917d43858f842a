package app.basket5

/**
 * A point on the map, in degrees, as the order API gives it for an address.
 */
data class GeoPosition(
    val latitude: Double,
    val longitude: Double,
)
