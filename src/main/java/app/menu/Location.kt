/*
 * Holds an address, postcode, city and coordinates as Gson maps them, all with non-null types.
 * Colophon uses it for the legal address.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class Location(
        @SerializedName("Address")
        val address: String,
        @SerializedName("PostCode")
        val postcode: String,
        @SerializedName("City")
        val city: String,
        @SerializedName("Latitude")
        val latitude: Double,
        @SerializedName("Longitude")
        val longitude: Double
)
