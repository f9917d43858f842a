/*
 * Gives CountryCodeProvider one Boolean per country for the given code. ES, IT, UK and IE are true
 * and the rest are false. CA is the only entry computed from another.
 */
package app.countryflags

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team

/**
 * Enabled only in ES, IE, IT and UK; CA follows [todoCa] of DE.
 */
class FewCountryFlags(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
    override val team = Team.CORE

    override val at: Boolean = false

    override val de: Boolean = false

    override val es: Boolean = true

    override val it: Boolean = true

    override val uk: Boolean = true
    override val ie: Boolean = true
    override val ca: Boolean get() = todoCa(de)

    override val be: Boolean = false

    override val bg: Boolean = false

    override val ch: Boolean = false

    override val dk: Boolean = false

    override val lu: Boolean = false

    override val nl: Boolean = false

    override val pl: Boolean = false

    override val sk: Boolean = false
}
