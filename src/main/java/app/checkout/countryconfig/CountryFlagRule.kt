package app.checkout.countryconfig

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class CountryFlagRule(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
    override val at: Boolean get() = false
    override val be: Boolean get() = false
    override val bg: Boolean get() = false
    override val ca: Boolean get() = todoCa(de)
    override val ch: Boolean get() = false
    override val de: Boolean get() = false
    override val dk: Boolean get() = false
    override val es: Boolean get() = true
    override val ie: Boolean get() = true
    override val it: Boolean get() = true
    override val lu: Boolean get() = false
    override val nl: Boolean get() = false
    override val pl: Boolean get() = false
    override val sk: Boolean get() = false
    override val uk: Boolean get() = true
}
