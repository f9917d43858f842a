/*
 * Returns the country code's enum name in lower case.
 */
package app.text3

import app.config2.CountryCode
import java.util.Locale

fun CountryCode.lowercaseName(): String {
    // Locale.ROOT keeps the result the same whatever the device locale is.
    return this.name.lowercase(Locale.ROOT)
}
