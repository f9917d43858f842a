/*
 * Gson model pairing an optional postal code with an optional geographic position.
 */
package app.order

import app.geocoding.GeoLocation
import com.google.gson.annotations.SerializedName

data class Location(
    @field:SerializedName("ZipCode")
    val zipCode: String?,
    @field:SerializedName("GeoLocation")
    val geoLocation: GeoLocation?,
)
