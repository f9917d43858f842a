/*
 * Serializable pair of latitude and longitude, stored under the property names lat and long.
 */
package rest.model

import kotlinx.serialization.Serializable

@Serializable
data class CoordinatesDto (
    val lat : Double,
    val long: Double,
)
