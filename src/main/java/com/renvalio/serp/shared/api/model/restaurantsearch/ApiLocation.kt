/*
 * Exposes a serialized coordinate list as typed latitude and longitude.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiLocation(
    private val coordinates: List<ApiCoordinate>,
) {
    // Coordinates are ordered longitude first, latitude second.
    val latitude: ApiLatitude get() = ApiLatitude(coordinates[1].value)
    /**
     * Both getters need at least two coordinates and build new wrappers on each read.
     */
    val longitude: ApiLongitude get() = ApiLongitude(coordinates[0].value)
}
