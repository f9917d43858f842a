/*
 * Supplies one Boolean per country code for CountryCodeProvider: among the fixed codes only ie is
 * true, and every other fixed code is false.
 */
package app.checkout.countryconfig

import app.config2.CountryCode
import app.config2.CountryCodeProvider

internal class OptOutCountryFlags(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
    override val at: Boolean get() = false
    override val be: Boolean get() = false
    override val bg: Boolean get() = false
    override val lu: Boolean get() = false
    override val ch: Boolean get() = false
    override val de: Boolean get() = false
    override val dk: Boolean get() = false
    override val es: Boolean get() = false
    override val it: Boolean get() = false
    override val nl: Boolean get() = false
    override val pl: Boolean get() = false
    override val uk: Boolean get() = false
    override val ie: Boolean get() = true
    override val sk: Boolean get() = false
    override val ca: Boolean get() = todoCa(de)
}
