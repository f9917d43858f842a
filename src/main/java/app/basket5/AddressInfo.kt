/*
 * Holds a postal address; its lines and position may be null.
 */
package app.basket5

data class AddressInfo(
    val addressLines: List<String>?,
    val city: String,
    val region: String,
    val locality: String,
    val postalCode: String,
    val countryCode: String,
    val location: GeoPosition?
)
