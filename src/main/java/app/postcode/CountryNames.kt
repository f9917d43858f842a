package app.postcode

import postcode.normalizePostcode

/**
 * Postcode formatting for the address lines a geocoding request shows and logs.
 */
object CountryNames {
    fun formatPostcode(postcode: String): String = postcode.normalizePostcode()
}
