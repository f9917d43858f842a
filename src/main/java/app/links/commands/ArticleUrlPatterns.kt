/*
 * Supplies, per market country, the URL path patterns that route to a help article, written in
 * regex syntax where .+ needs at least one character after the final slash. Markets on the
 * /help/article/ form get one pattern. The others share nine language-prefixed patterns and append
 * one market-specific entry, so every read builds a new array.
 */
package app.links.commands

import app.config2.CountryCode
import app.config2.CountryCodeProvider

internal class ArticleUrlPatterns(countryCode: CountryCode) : CountryCodeProvider<Array<String>>(countryCode) {
    override val uk: Array<String> get() = helpArticlePaths

    override val lu: Array<String> get() = localizedArticlePaths + "/lu/service-clientele/article/.+"

    override val it: Array<String> get() = helpArticlePaths

    override val es: Array<String> get() = helpArticlePaths

    override val ca: Array<String> get() = todoCa(de)

    /**
     * Array plus String returns a new array with the string appended, e.g. 9 shared entries plus
     * this one gives 10.
     */
    override val de: Array<String> get() = localizedArticlePaths + "/kundenservice/artikel/.+"

    override val dk: Array<String> get() = localizedArticlePaths + "/kundeservice/artikel/.+"

    override val ie: Array<String> get() = helpArticlePaths

    override val ch: Array<String> get() = localizedArticlePaths + "/kundenservice/artikel/.+"

    override val at: Array<String> get() = localizedArticlePaths + "/kundenservice/artikel/.+"
    private val helpArticlePaths = arrayOf("/help/article/.+")
    /**
     * One entry per language prefix; market overrides reuse this list rather than copy it.
     */
    private val localizedArticlePaths = arrayOf(
        "/en/customerservice/article/.+",
        "/de/kundenservice/artikel/.+",
        "/fr/service-clientele/article/.+",
        "/nl/klantenservice/artikel/.+",
        "/pl/obsluga-klienta/artykul/.+",
        "/da/kundeservice/artikel/.+",
        "/bg/obslujvaneklienti/statia/.+",
        "/it/assistenza-clienti/articolo/.+",
        "/sk/zakaznicka-podpora/clanok/.+",
    )

    override val be: Array<String> get() = localizedArticlePaths + "/be/klantenservice/artikel/.+"

    override val bg: Array<String> get() = localizedArticlePaths + "/bg/obslujvaneklienti/statia/.+"

    override val nl: Array<String> get() = localizedArticlePaths + "/klantenservice/artikel/.+"

    override val pl: Array<String> get() = localizedArticlePaths + "/obsluga-klienta/artykul/.+"

    override val sk: Array<String> get() = localizedArticlePaths + "/zakaznicka-podpora/clanok/.+"
}
