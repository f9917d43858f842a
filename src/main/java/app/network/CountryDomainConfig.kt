/*
 * Maps country codes to web domains and resolves a URL back to a country. Several countries share
 * the global domain, so the reverse lookup first tries a dedicated domain and otherwise hands the
 * URL to countryFromUrl, which reads the country from the path.
 */
package app.network

import android.net.Uri
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team

internal class CountryDomainConfig(
    countryCode: CountryCode,
) : CountryCodeProvider<String>(countryCode) {
    override val team: Team = Team.CORE

    private val atDomain = "food-austria.example"
    private val beDomain = "food-global.example"
    private val bgDomain = "food-global.example"
    private val chDomain = "food-switzerland.example"
    private val deDomain = "food-germany.example"
    private val dkDomain = "food-denmark.example"
    private val esDomain = "food-spain.example"
    private val ieDomain = "food-ireland.example"
    private val itDomain = "food-italy.example"
    private val luDomain = "food-global.example"
    private val nlDomain = "food-netherlands.example"
    private val plDomain = "food-poland.example"
    private val skDomain = "food-slovakia.example"
    private val ukDomain = "food-uk.example"

    override val at get() = atDomain
    override val be get() = beDomain
    override val bg get() = bgDomain
    override val ca get() = todoCa(de)
    override val ch get() = chDomain
    override val de get() = deDomain
    override val dk get() = dkDomain
    override val es get() = esDomain
    override val ie get() = ieDomain
    override val it get() = itDomain
    override val lu get() = luDomain
    override val nl get() = nlDomain
    override val pl get() = plDomain
    override val uk get() = ukDomain
    override val sk get() = skDomain

    /**
     * Leaves out be, bg and lu, since their shared global domain cannot identify one country;
     * those URLs are resolved from the path instead.
     */
    private val countryByDomain = mapOf(
        atDomain to CountryCode.AT,
        chDomain to CountryCode.CH,
        deDomain to CountryCode.DE,
        dkDomain to CountryCode.DK,
        esDomain to CountryCode.ES,
        ieDomain to CountryCode.IE,
        itDomain to CountryCode.IT,
        nlDomain to CountryCode.NL,
        ukDomain to CountryCode.UK,
        plDomain to CountryCode.PL,
        skDomain to CountryCode.SK,
    )

    fun findCountry(url: Uri): CountryCode? {
        val host = url.host
        if (host.isNullOrBlank())
            return null

        // Case-insensitive match on the host, either as a prefix or as the domain after a subdomain.
        // The first match in map insertion order wins.
        val knownDomain = countryByDomain.keys.find {
            host.startsWith(prefix = it, ignoreCase = true) ||
                host.endsWith(suffix = ".$it", ignoreCase = true)
        }

        // No known domain gives a null key and thus a null lookup, so the path-based resolver
        // decides; for "food-global.example/be-fr/" that yields BE.
        val country: CountryCode? = countryByDomain[knownDomain]
            ?: countryFromUrl(url)

        return country
    }
}
