/*
 * Builds one street line from an optional street and an optional number or building, ordered per
 * country. Most countries put the street first, ie, lu and uk put the number first, and es
 * separates the parts with a comma.
 */
package address.validation

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class StreetAddressLines(
    countryCode: CountryCode,
    private val street: String?,
    private val streetNumberOrBuilding: String?,
) : CountryCodeProvider<String>(
    countryCode = countryCode,
) {

    /**
     * Nulls become empty strings and trim drops the spare space: street "Main" with number null
     * gives "Main", and both null give "".
     */
    private fun streetThenNumber(): String = "${street.orEmpty()} ${streetNumberOrBuilding.orEmpty()}".trim()
    private fun numberThenStreet(): String = "${streetNumberOrBuilding.orEmpty()} ${street.orEmpty()}".trim()

    override val at: String get() = streetThenNumber()

    override val be: String get() = streetThenNumber()

    override val bg: String get() = streetThenNumber()

    override val ca: String get() = todoCa(de)

    override val ch: String get() = streetThenNumber()

    override val de: String get() = streetThenNumber()

    override val dk: String get() = streetThenNumber()

    /**
     * Null or empty parts are dropped before joining, so "Main" and "12" give "Main, 12".
     */
    override val es: String get() = listOf(street, streetNumberOrBuilding).filterNot { it.isNullOrEmpty() }.joinToString(", ")

    override val ie: String get() = numberThenStreet()

    override val it: String get() = streetThenNumber()

    override val lu: String get() = numberThenStreet()

    override val nl: String get() = streetThenNumber()

    override val pl: String get() = streetThenNumber()

    override val sk: String get() = streetThenNumber()

    override val uk: String get() = numberThenStreet()
}
