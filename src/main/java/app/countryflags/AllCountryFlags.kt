package app.countryflags

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team

/**
 * All positive values; CA follows [todoCa] of DE.
 */
class AllCountryFlags(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
    override val team = Team.CORE

    override val at: Boolean = true

    override val de: Boolean get() = true

    override val es: Boolean get() = true

    override val it: Boolean get() = true

    override val uk: Boolean get() = true
    override val ie: Boolean get() = true
    override val ca: Boolean get() = todoCa(de)

    override val be: Boolean get() = true

    override val bg: Boolean get() = true

    override val ch: Boolean get() = true

    override val dk: Boolean get() = true

    override val lu: Boolean get() = true

    override val nl: Boolean get() = true

    override val pl: Boolean get() = true

    override val sk: Boolean get() = true
}
