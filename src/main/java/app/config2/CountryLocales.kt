/*
 * Maps each country property of CountryCodeProvider to a Locale built from a language code and a
 * region code.
 */
package app.config2

import app.flags.Team
import java.util.Locale

class CountryLocales(
    countryCode: CountryCode,
) : CountryCodeProvider<Locale>(countryCode) {
    override val team: Team = Team.CORE

    /**
     * Each getter builds a new Locale on every read, so compare locales with equals rather than
     * identity. The UK entry uses region GB, not UK.
     */
    override val uk: Locale get() = Locale("en", "GB")

    override val de: Locale get() = Locale("de", "DE")

    override val ie: Locale get() = Locale("en", "IE")

    override val at: Locale get() = Locale("de", "AT")

    override val ch: Locale get() = Locale("de", "CH")

    override val ca: Locale get() = Locale("en", "CA")

    override val es: Locale get() = Locale("es", "ES")

    override val it: Locale get() = Locale("it", "IT")

    /**
     * Countries with more than one language get a single one here: Dutch for Belgium, French for
     * Luxembourg and German for Switzerland.
     */
    override val be: Locale get() = Locale("nl", "BE")

    override val lu: Locale get() = Locale("fr", "LU")

    override val nl: Locale get() = Locale("nl", "NL")

    override val dk: Locale get() = Locale("da", "DK")

    override val pl: Locale get() = Locale("pl", "PL")

    override val bg: Locale get() = Locale("bg", "BG")

    override val sk: Locale get() = Locale("sk", "SK")
}
