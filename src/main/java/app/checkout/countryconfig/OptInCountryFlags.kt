/*
 * Supplies one Boolean per country code for CountryCodeProvider: true for at, be, bg, lu, ch, de,
 * dk, nl, pl and sk, false for es, it, uk and ie.
 */
package app.checkout.countryconfig

import app.config2.CountryCode
import app.config2.CountryCodeProvider

internal class OptInCountryFlags(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
    override val at: Boolean get() = true
    override val be: Boolean get() = true
    override val bg: Boolean get() = true
    override val lu: Boolean get() = true
    override val ch: Boolean get() = true
    override val de: Boolean get() = true
    override val dk: Boolean get() = true
    override val es: Boolean get() = false
    override val it: Boolean get() = false
    override val nl: Boolean get() = true
    override val pl: Boolean get() = true
    override val uk: Boolean get() = false
    override val ie: Boolean get() = false
    override val sk: Boolean get() = true
    override val ca: Boolean get() = todoCa(de)
}
