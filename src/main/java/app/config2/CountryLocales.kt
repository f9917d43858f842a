package app.config2

import app.flags.Team
import java.util.Locale

/**
 * Each market gets a language and country locale.
 */
class CountryLocales(
    countryCode: CountryCode,
) : CountryCodeProvider<Locale>(countryCode) {
    override val team: Team = Team.CORE

    override fun getUk(): Locale = Locale("en", "GB")

    override fun getDe(): Locale = Locale("de", "DE")

    override fun getIe(): Locale = Locale("en", "IE")

    override fun getAt(): Locale = Locale("de", "AT")

    override fun getCh(): Locale = Locale("de", "CH")

    override fun getCa(): Locale = Locale("en", "CA")

    override fun getEs(): Locale = Locale("es", "ES")

    override fun getIt(): Locale = Locale("it", "IT")

    /**
     * Belgium uses Dutch here, and Luxembourg uses French. Each choice sits on its own line.
     */
    override fun getBe(): Locale = Locale("nl", "BE")

    override fun getLu(): Locale = Locale("fr", "LU")

    override fun getNl(): Locale = Locale("nl", "NL")

    override fun getDk(): Locale = Locale("da", "DK")

    override fun getPl(): Locale = Locale("pl", "PL")

    override fun getBg(): Locale = Locale("bg", "BG")

    override fun getSk(): Locale = Locale("sk", "SK")
}
