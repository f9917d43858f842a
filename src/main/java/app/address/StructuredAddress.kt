/*
 * Holds an address as nullable components, from premise and street parts to city, postcode, admin
 * area and country.
 */
package app.address

import androidx.compose.runtime.Immutable

@Immutable
data class StructuredAddress(
    val premise: String?,
    val streetNumberOrBuilding: String?,
    val street: String?,
    val line1: String?,
    val locality: String?,
    val city: String?,
    val postcode: String?,
    val adminArea: String?,
    val country: String?,
    val streetNumber: String?
)
