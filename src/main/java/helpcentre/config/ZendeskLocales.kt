package helpcentre.config

import app.config2.CountryCode
import app.config2.CountryLocales
import java.util.Locale

/**
 * Locales of the help centre shared by the countries that CountryConfigProvider builds with one
 * common configuration (buildConfig): each such country's market locale.
 */
object ZendeskLocales {
    private val sharedConfigCountries = listOf(
        CountryCode.AT, CountryCode.BE, CountryCode.BG, CountryCode.CH, CountryCode.DE,
        CountryCode.DK, CountryCode.LU, CountryCode.NL, CountryCode.PL, CountryCode.SK,
    )

    fun supportedLocales(): List<Locale> = sharedConfigCountries.map { CountryLocales(it).get() }
}
