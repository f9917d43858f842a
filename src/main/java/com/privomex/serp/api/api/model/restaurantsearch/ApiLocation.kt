/*
 * Holds a point as a coordinate list and exposes typed latitude and longitude.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiLocation(
    val coordinates: List<ApiCoordinate>
) {
    // Coordinates are ordered as [longitude, latitude]
    val latitude: ApiLatitude get() = ApiLatitude(coordinates[1].value)
    /**
     * Both getters recompute on each access; latitude needs two coordinates, and shorter lists
     * throw IndexOutOfBoundsException.
     */
    val longitude: ApiLongitude get() = ApiLongitude(coordinates[0].value)
}
