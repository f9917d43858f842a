package app.carousel.model

import java.io.Serializable

/**
 * A search position (degrees). Serializable, as the SearchQuery that holds it is.
 */
data class LatLng2(
    val latitude: Double,
    val longitude: Double,
) : Serializable
