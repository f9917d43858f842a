package app.address

import androidx.compose.runtime.Immutable
import app.geocoding.GeoLocation

/**
 * The point of a geocoded address.
 */
@Immutable
data class Geometry(
    val location: GeoLocation,
)
