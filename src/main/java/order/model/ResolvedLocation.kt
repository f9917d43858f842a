/*
 * Value holding a postcode, a search-location flag and an optional position.
 */
package order.model

import app.basket5.GeoPosition

data class ResolvedLocation(
    val postcode: String,
    val isSearchLocation: Boolean,
    val geoPosition: GeoPosition?,
)
