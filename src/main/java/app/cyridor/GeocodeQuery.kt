package app.cyridor

/**
 * The six key fields of a pinned address, in the DAO's order: city, postcode, then address lines
 * one to four. Missing fields are empty strings, as the store keeps them.
 */
data class GeocodeQuery(
    val valueA: String,
    val valueB: String,
    val valueC: String,
    val valueD: String,
    val valueE: String,
    val valueF: String,
)
