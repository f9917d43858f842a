package app.geocoding

import androidx.compose.runtime.Immutable
import app.address.Geometry
import app.address.Properties

/**
 * Data class representing the result of a geocoding request
 *
 * @property geometry The geometric data of the geocoded location
 * @property properties Additional properties that describe the geocoded location in detail
 */
@Immutable
data class GeocodingResponse(
	val geometry: Geometry,
	val properties: Properties,
)
