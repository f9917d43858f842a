package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

/**
 * The geometry of a geocoding feature: a GeoJSON point, its coordinates ordered longitude first,
 * latitude second (as the search API's locations are). Either getter throws
 * IndexOutOfBoundsException unless coordinates holds at least two entries.
 */
@Serializable
internal data class ApiGeometry(
    val coordinates: List<Double>,
) {
    val latitude: Double get() = coordinates[1]
    val longitude: Double get() = coordinates[0]
}
