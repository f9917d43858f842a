/*
 * Holds one scheme string per supported country and resolves a scheme back to its country. The
 * per-country getters return the private constants below. schemeToCountry maps the same constants
 * in reverse, so the two directions agree as long as each new country is added in both places.
 */
package app.config2

import app.flags.Team

class CountrySchemeConfig(
    countryCode: CountryCode,
) : CountryCodeProvider<String>(countryCode) {
    override val team: Team = Team.CORE

    private val ukScheme = "just-eat-uk"
    private val ieScheme = "just-eat-ie"
    private val atScheme = "just-eat-at"
    private val deScheme = "just-eat-de"
    private val chScheme = "just-eat-ch"
    private val caScheme = "just-eat-ca"
    private val esScheme = "just-eat-es"
    private val itScheme = "just-eat-it"
    private val beScheme = "just-eat-be"
    private val luScheme = "just-eat-lu"
    private val nlScheme = "just-eat-nl"
    private val dkScheme = "just-eat-dk"
    private val plScheme = "just-eat-pl"
    private val bgScheme = "just-eat-bg"
    private val skScheme = "just-eat-sk"

    /**
     * This is the reverse lookup table. Every key is distinct and all keys have the same length,
     * so at most one key can be a prefix of a given input.
     */
    private val schemeToCountry = mapOf(
        atScheme to CountryCode.AT,
        beScheme to CountryCode.BE,
        bgScheme to CountryCode.BG,
        caScheme to CountryCode.CA,
        chScheme to CountryCode.CH,
        deScheme to CountryCode.DE,
        dkScheme to CountryCode.DK,
        esScheme to CountryCode.ES,
        ieScheme to CountryCode.IE,
        itScheme to CountryCode.IT,
        luScheme to CountryCode.LU,
        nlScheme to CountryCode.NL,
        plScheme to CountryCode.PL,
        skScheme to CountryCode.SK,
        ukScheme to CountryCode.UK
    )

    fun findCountryByScheme(scheme: String?): CountryCode? {
        if (scheme.isNullOrBlank()) return null

        // Prefix matching ignores case, so text after the key is allowed: the DE key followed by
        // "://menu" returns DE. An input that is shorter than every key, or that starts with no
        // key, returns null.
        val foundScheme = schemeToCountry.keys.find { scheme.startsWith(it, ignoreCase = true) }

        return foundScheme?.let { schemeToCountry[it] }
    }

    override val at: String get() = atScheme

    override val be: String get() = beScheme

    override val bg: String get() = bgScheme

    override val ca: String get() = caScheme

    override val ch: String get() = chScheme

    override val de: String get() = deScheme

    override val dk: String get() = dkScheme

    override val es: String get() = esScheme

    override val ie: String get() = ieScheme

    override val it: String get() = itScheme

    override val lu: String get() = luScheme

    override val nl: String get() = nlScheme

    override val pl: String get() = plScheme

    override val sk: String get() = skScheme

    override val uk: String get() = ukScheme
}
