package app.links.commands

import app.config2.CountryCode
import app.config2.CountryCodeProvider

/**
 * Article URL patterns for each market. IE, IT, ES and UK accept only /help/article/<key>. Other
 * markets accept every language-prefixed form plus their own unprefixed path. The trailing ".+"
 * requires a non-empty key after the last slash.
 */
internal class ArticleUrlPatterns(countryCode: CountryCode) : CountryCodeProvider<Array<String>>(countryCode) {
    override fun getUk(): Array<String> = helpArticlePaths

    override fun getLu(): Array<String> = localizedArticlePaths + "/lu/service-clientele/article/.+"

    override fun getIt(): Array<String> = helpArticlePaths

    override fun getEs(): Array<String> = helpArticlePaths

    override fun getCa(): Array<String> = todoCa(getDe())

    override fun getDe(): Array<String> =
        localizedArticlePaths + "/kundenservice/artikel/.+"

    override fun getDk(): Array<String> =
        localizedArticlePaths + "/kundeservice/artikel/.+"

    override fun getIe(): Array<String> = helpArticlePaths

    override fun getCh(): Array<String> =
        localizedArticlePaths + "/kundenservice/artikel/.+"

    override fun getAt(): Array<String> =
        localizedArticlePaths + "/kundenservice/artikel/.+"
    private val helpArticlePaths = arrayOf("/help/article/.+")
    /**
     * Shared by all localized markets. Each entry is language prefix, service path, article word,
     * then key. The key is always the final segment, which is what lastPathSegment relies on.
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

    override fun getBe(): Array<String> = localizedArticlePaths + "/be/klantenservice/artikel/.+"

    override fun getBg(): Array<String> = localizedArticlePaths + "/bg/obslujvaneklienti/statia/.+"

    override fun getNl(): Array<String> = localizedArticlePaths + "/klantenservice/artikel/.+"

    override fun getPl(): Array<String> = localizedArticlePaths + "/obsluga-klienta/artykul/.+"

    override fun getSk(): Array<String> = localizedArticlePaths + "/zakaznicka-podpora/clanok/.+"
}
