/*
 * Holds a postal address with its latitude and longitude as doubles.
 */
package app.domain

data class DomainLocation(
    val address: String,
    val postcode: String,
    val city: String,
    val latitude: Double,
    val longitude: Double,
)
