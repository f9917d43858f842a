package app.menu

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is non-nullable, unlike most fields of Colophon, which embeds this.
 */
data class Location(
        @JsonName("Address")
        val address: String,
        @JsonName("PostCode")
        val postcode: String,
        @JsonName("City")
        val city: String,
        @JsonName("Latitude")
        val latitude: Double,
        @JsonName("Longitude")
        val longitude: Double
)
