/*
 * Maps each code property of CountryCodeProvider to a fixed Boolean, with the constructor's
 * country code passed to the base. Only at, de, es and nl return true; every other override, ca
 * included, returns false.
 */
package app.checkout.countryconfig

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class CountryFlagProvider(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
    override val at: Boolean
        get() = true

    override val be: Boolean
        get() = false

    override val bg: Boolean
        get() = false

    override val ca: Boolean
        get() = false

    override val ch: Boolean
        get() = false

    override val de: Boolean
        get() = true

    override val dk: Boolean
        get() = false

    override val es: Boolean
        get() = true

    override val ie: Boolean
        get() = false

    override val it: Boolean
        get() = false

    override val lu: Boolean
        get() = false

    override val nl: Boolean
        get() = true

    override val pl: Boolean
        get() = false

    override val sk: Boolean
        get() = false

    override val uk: Boolean
        get() = false
}
