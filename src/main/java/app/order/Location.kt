package app.order

import ji.c_2

/**
 * Both fields are nullable, so either one may be absent.
 */
data class Location(
    @field:c_2("ZipCode")
    val zipCode: String?,
    @field:c_2("GeoLocation")
    val geoLocation: GeoLocation?,
)
