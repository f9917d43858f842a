/*
 * Reads a country from the first path segment of URLs on the global domain; any other host, or no
 * path segment, gives null.
 */
package app.network

import android.net.Uri
import app.config2.CountryCode

private const val MATCHING_GROUP_COUNTRY_CODE = 1

fun countryFromUrl(url: Uri): CountryCode? {
    val host = url.host.orEmpty()

    val globalHost = "food-global.example"

    if (!host.startsWith(globalHost, ignoreCase = true) &&
        !host.endsWith(".$globalHost", ignoreCase = true))
        return null

    // The regex is unanchored and lowercase only: "/nl-be/menu" yields "nl" from group 1, while an
    // upper-case segment finds no match and gives null.
    return url.pathSegments
        .firstOrNull()
        ?.let { "([a-z]{2})(-([a-z]{2}))?".toRegex().find(it) }
        ?.groupValues
        ?.get(MATCHING_GROUP_COUNTRY_CODE)
        ?.let {
            // Codes that CountryCode does not know throw, and runCatching turns that into null.
            runCatching { CountryCode.valueOfIgnoreCase(it) }
                .getOrNull()
        }
}
