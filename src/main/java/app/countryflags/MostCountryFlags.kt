package app.countryflags

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team

/**
 * Enabled in every country except UK; CA follows [todoCa] of DE.
 */
class MostCountryFlags(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
    override val team = Team.CORE

    override val at: Boolean = true

    override val de: Boolean = true

    override val es: Boolean = true

    override val it: Boolean = true

    /**
     * The only country set to false here; the class doc relies on this.
     */
    override val uk: Boolean = false
    override val ie: Boolean = true
    override val ca: Boolean get() = todoCa(de)

    override val be: Boolean = true

    override val bg: Boolean = true

    override val ch: Boolean = true

    override val dk: Boolean = true

    override val lu: Boolean = true

    override val nl: Boolean = true

    override val pl: Boolean = true

    override val sk: Boolean = true
}
