package app.checkout.countryconfig

import app.config2.CountryCode
import app.config2.CountryCodeProvider

/**
 * Every country returns true, so this rule never switches anything off by country.
 */
class AlwaysEnabledRule(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {

    override val at: Boolean get() = true
    override val be: Boolean get() = true
    override val bg: Boolean get() = true
    override val ca: Boolean get() = true
    override val ch: Boolean get() = true
    override val de: Boolean get() = true
    override val dk: Boolean get() = true
    override val es: Boolean get() = true
    override val ie: Boolean get() = true
    override val it: Boolean get() = true
    override val lu: Boolean get() = true
    override val nl: Boolean get() = true
    override val pl: Boolean get() = true
    override val sk: Boolean get() = true
    override val uk: Boolean get() = true

    companion object {
        /**
         * Lives on the companion, so it is read by class name and does not depend on the country
         * code.
         */
        const val maxLength = 8
    }

}
