/*
 * Pairs a detail lookup's geometry with its address properties.
 */
package app.address

import androidx.compose.runtime.Immutable

@Immutable
data class GetAddressDetailsResponse(
    val geometry: Geometry,
    val properties: Properties
)
