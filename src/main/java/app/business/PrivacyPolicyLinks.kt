/*
 * Maps a country code plus an app language to a privacy-policy web address. The class passes its
 * CountryCode to CountryCodeProvider and overrides one property per country. Each property getter
 * returns a function from AppLanguage to String that forwards to a private per-country method.
 * Those methods pick a URL with a when expression. Ten of the fourteen list every AppLanguage
 * subtype with no else branch, so adding a subtype stops compilation until each of them handles
 * it. The other four either ignore the language or use an else default. When a country has no page
 * for a language, the English page or the country's unprefixed page is returned instead.
 */
package app.business

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.core.AppLanguage
import app.flags.Team
import function.Lambda1

/**
 * The country code goes to the base class unchanged, and the per-country properties below are all
 * this class supplies. The URL text itself is chosen later, inside the returned functions.
 */
class PrivacyPolicyLinks(countryCode : CountryCode) : CountryCodeProvider<Lambda1<AppLanguage, String>>(countryCode) {
    override val team: Team
        get() = Team.CORE
    /**
     * Each getter builds a fresh lambda on every read that delegates to the matching private
     * method. The language check therefore happens only when the returned function is invoked, not
     * when the property is read.
     */
    override val at get() = { b: AppLanguage -> atPrivacyUrl(b) }
    override val be get() = { b: AppLanguage -> bePrivacyUrl(b) }
    override val bg get() = { b: AppLanguage -> bgPrivacyUrl(b) }
    override val ch get() = { b: AppLanguage -> chPrivacyUrl(b) }
    override val de get() = { b: AppLanguage -> dePrivacyUrl(b) }
    override val dk get() = { b: AppLanguage -> dkPrivacyUrl(b) }
    override val ca get() = todoCa(de)
    override val es get() = { b: AppLanguage -> esPrivacyUrl(b) }
    override val ie get() = { b: AppLanguage -> iePrivacyUrl(b) }
    override val it get() = { b: AppLanguage -> itPrivacyUrl(b) }
    override val lu get() = { b: AppLanguage -> luPrivacyUrl(b) }
    override val nl get() = { b: AppLanguage -> nlPrivacyUrl(b) }
    override val pl get() = { b: AppLanguage -> plPrivacyUrl(b) }
    override val sk get() = { b: AppLanguage -> skPrivacyUrl(b) }
    override val uk get() = { b: AppLanguage -> ukPrivacyUrl(b) }


    /**
     * Only Slovak gets its own page; every other subtype is listed by name and sent to the page
     * under the English path segment. Because this when has no else, a new AppLanguage subtype
     * must be placed in one of these two groups before the code compiles.
     */
    private fun skPrivacyUrl(language: AppLanguage) =
        when (language) {
            is AppLanguage.Slovak   -> "https://www.meals-sk.example/privacy-policy?stripMe=true"
            is AppLanguage.English,
            is AppLanguage.Italian,
            is AppLanguage.German,
            is AppLanguage.Bulgarian,
            is AppLanguage.Danish,
            is AppLanguage.Dutch,
            is AppLanguage.French,
            is AppLanguage.Polish,
            is AppLanguage.Spanish,
            is AppLanguage.Catalan,
            is AppLanguage.Hebrew,
            -> "https://www.meals-sk.example/en/privacy-policy?stripMe=true"
        }

    /**
     * The parameter is never read, so every language, including Slovak or Hebrew, yields the same
     * address.
     */
    private fun ukPrivacyUrl(it: AppLanguage) = "https://www.meals-uk.example/info/privacy-policy?stripMe=true"


    /**
     * German maps to the page without a language segment, and Italian uses a differently named
     * page. Hebrew, Spanish, Catalan and Slovak fall back to the same English address as English,
     * so a Slovak user in this country sees the English statement.
     */
    private fun atPrivacyUrl(language: AppLanguage) =
        when (language) {
            is AppLanguage.English -> "https://www.meals-at.example/en/privacy-statement?stripMe=true"
            is AppLanguage.Italian -> "https://www.meals-at.example/it/informativa-sulla-privacy?stripMe=true"
            is AppLanguage.German -> "https://www.meals-at.example/privacy-statement?stripMe=true"
            is AppLanguage.Bulgarian -> "https://www.meals-at.example/bg/privacy-policy?stripMe=true"
            is AppLanguage.Danish -> "https://www.meals-at.example/da/privacy-policy?stripMe=true"
            is AppLanguage.Dutch -> "https://www.meals-at.example/nl/privacy-policy?stripMe=true"
            is AppLanguage.French -> "https://www.meals-at.example/fr/privacy-policy?stripMe=true"
            is AppLanguage.Polish -> "https://www.meals-at.example/pl/privacy-policy?stripMe=true"
            is AppLanguage.Hebrew,
            is AppLanguage.Spanish,
            is AppLanguage.Catalan,
            is AppLanguage.Slovak,
            -> "https://www.meals-at.example/en/privacy-statement?stripMe=true"
        }

    /**
     * Only English and French get language-prefixed pages. Dutch and both trailing groups return
     * the identical unprefixed page, so German in this country, for example, resolves to the same
     * address as Dutch.
     */
    private fun bePrivacyUrl(language: AppLanguage) =
        when (language) {
            is AppLanguage.English -> "https://www.meals-intl.example/be-en/privacy-policy?stripMe=true"
            is AppLanguage.French -> "https://www.meals-intl.example/be-fr/privacy-policy?stripMe=true"
            is AppLanguage.Dutch -> "https://www.meals-intl.example/be/privacy-policy?stripMe=true"
            is AppLanguage.Polish,
            is AppLanguage.Spanish,
            is AppLanguage.Catalan,
            is AppLanguage.Hebrew,
            is AppLanguage.Slovak,
            -> "https://www.meals-intl.example/be/privacy-policy?stripMe=true"
            is AppLanguage.Italian,
            is AppLanguage.German,
            is AppLanguage.Bulgarian,
            is AppLanguage.Danish,
            -> "https://www.meals-intl.example/be/privacy-policy?stripMe=true"
        }

    /**
     * English is the only language with its own page. Bulgarian and every other subtype share the
     * unprefixed page, so removing English from the first branch would send it there too, once it
     * is added to the group.
     */
    private fun bgPrivacyUrl(language: AppLanguage) =
        when (language) {
            is AppLanguage.English ->  "https://www.meals-intl.example/bg-en/privacy-policy?stripMe=true"
            is AppLanguage.Bulgarian,
            is AppLanguage.Danish,
            is AppLanguage.Dutch,
            is AppLanguage.French,
            is AppLanguage.Polish,
            is AppLanguage.Spanish,
            is AppLanguage.Catalan,
            is AppLanguage.Hebrew,
            is AppLanguage.Slovak,
            is AppLanguage.Italian,
            is AppLanguage.German,
            -> "https://www.meals-intl.example/bg/privacy-policy?stripMe=true"
        }

    /**
     * Eight languages each get a path segment of their own code. Spanish, Catalan, Hebrew and
     * Slovak reuse the English address rather than a page of their own.
     */
    private fun chPrivacyUrl(language: AppLanguage) =
        when (language) {
            is AppLanguage.English -> "https://www.meals-ch.example/en/privacy-policy?stripMe=true"
            is AppLanguage.Italian -> "https://www.meals-ch.example/it/privacy-policy?stripMe=true"
            is AppLanguage.German -> "https://www.meals-ch.example/de/privacy-policy?stripMe=true"
            is AppLanguage.Bulgarian -> "https://www.meals-ch.example/bg/privacy-policy?stripMe=true"
            is AppLanguage.Danish -> "https://www.meals-ch.example/da/privacy-policy?stripMe=true"
            is AppLanguage.Dutch -> "https://www.meals-ch.example/nl/privacy-policy?stripMe=true"
            is AppLanguage.French -> "https://www.meals-ch.example/fr/privacy-policy?stripMe=true"
            is AppLanguage.Polish -> "https://www.meals-ch.example/pl/privacy-policy?stripMe=true"
            is AppLanguage.Spanish,
            is AppLanguage.Catalan,
            is AppLanguage.Hebrew,
            is AppLanguage.Slovak,
            -> "https://www.meals-ch.example/en/privacy-policy?stripMe=true"
        }

    /**
     * Laid out like the mapping above for the other German-speaking country: German gets the page
     * without a language segment, Italian a differently named page, and the four languages without
     * a page get the English statement.
     */
    private fun dePrivacyUrl(language: AppLanguage) =
        when(language) {
            is AppLanguage.English -> "https://www.meals-de.example/en/privacy-statement?stripMe=true"
            is AppLanguage.Italian  -> "https://www.meals-de.example/it/informativa-sulla-privacy?stripMe=true"
            is AppLanguage.German   -> "https://www.meals-de.example/privacy-statement?stripMe=true"
            is AppLanguage.Bulgarian -> "https://www.meals-de.example/bg/privacy-policy?stripMe=true"
            is AppLanguage.Danish -> "https://www.meals-de.example/da/privacy-policy?stripMe=true"
            is AppLanguage.Dutch -> "https://www.meals-de.example/nl/privacy-policy?stripMe=true"
            is AppLanguage.French -> "https://www.meals-de.example/fr/privacy-policy?stripMe=true"
            is AppLanguage.Polish -> "https://www.meals-de.example/pl/privacy-policy?stripMe=true"
            is AppLanguage.Spanish,
            is AppLanguage.Catalan,
            is AppLanguage.Hebrew,
            is AppLanguage.Slovak,
            -> "https://www.meals-de.example/en/privacy-statement?stripMe=true"
        }

    /**
     * Unlike the Dutch-country mapping further down, the local language Danish still carries its
     * own segment here, so all eight supported languages are prefixed. The remaining four fall
     * back to English.
     */
    private fun dkPrivacyUrl(language: AppLanguage) =
        when (language) {
            is AppLanguage.Dutch -> "https://www.meals-dk.example/nl/privacy-policy?stripMe=true"
            is AppLanguage.English -> "https://www.meals-dk.example/en/privacy-policy?stripMe=true"
            is AppLanguage.German -> "https://www.meals-dk.example/de/privacy-policy?stripMe=true"
            is AppLanguage.French -> "https://www.meals-dk.example/fr/privacy-policy?stripMe=true"
            is AppLanguage.Polish -> "https://www.meals-dk.example/pl/privacy-policy?stripMe=true"
            is AppLanguage.Bulgarian -> "https://www.meals-dk.example/bg/privacy-policy?stripMe=true"
            is AppLanguage.Italian -> "https://www.meals-dk.example/it/privacy-policy?stripMe=true"
            is AppLanguage.Danish -> "https://www.meals-dk.example/da/privacy-policy?stripMe=true"
            is AppLanguage.Spanish,
            is AppLanguage.Catalan,
            is AppLanguage.Hebrew,
            is AppLanguage.Slovak,
            -> "https://www.meals-dk.example/en/privacy-policy?stripMe=true"
        }

    /**
     * This is the only mapping with an else branch. Only Catalan gets a separate page, and every
     * other language, including any subtype added later, silently receives the default page
     * without a compile error.
     */
    private fun esPrivacyUrl(language: AppLanguage) =
        when (language) {
            is AppLanguage.Catalan -> "https://www.meals-es.example/ca/privacy-policy?stripMe=true"
            else -> "https://www.meals-es.example/info/politica-de-privacidad?stripMe=true"
        }

    /**
     * Like the mapping for the same kind of fixed-page country above, the parameter is unused and
     * the address is fixed.
     */
    private fun iePrivacyUrl(it: AppLanguage) = "https://www.meals-ie.example/info/privacy-policy?stripMe=true"

    /**
     * Also language-independent: every AppLanguage value returns this one address.
     */
    private fun itPrivacyUrl(it: AppLanguage) = "https://www.meals-it.example/informazioni/privacy-policy?stripMe=true"

    /**
     * English and German have prefixed pages. French shares the unprefixed page with all remaining
     * languages, so adding a French-specific page would mean splitting it from that group.
     */
    private fun luPrivacyUrl(language: AppLanguage) =
        when (language) {
            is AppLanguage.English -> "https://www.meals-intl.example/lu-en/privacy-policy?stripMe=true"
            is AppLanguage.German -> "https://www.meals-intl.example/lu-de/privacy-policy?stripMe=true"
            is AppLanguage.French -> "https://www.meals-intl.example/lu/privacy-policy?stripMe=true"
            is AppLanguage.Italian,
            is AppLanguage.Bulgarian ,
            is AppLanguage.Danish,
            is AppLanguage.Dutch,
            is AppLanguage.Polish,
            is AppLanguage.Spanish,
            is AppLanguage.Catalan,
            is AppLanguage.Hebrew,
            is AppLanguage.Slovak,
            -> "https://www.meals-intl.example/lu/privacy-policy?stripMe=true"
        }
    /**
     * Dutch maps to the page with no language segment, while seven other languages get their own
     * segment. Spanish, Catalan, Hebrew and Slovak fall back to the English page.
     */
    private fun nlPrivacyUrl(language: AppLanguage) =
        when (language) {
            is AppLanguage.Dutch -> "https://www.meals-nl.example/privacy-policy?stripMe=true"
            is AppLanguage.English -> "https://www.meals-nl.example/en/privacy-policy?stripMe=true"
            is AppLanguage.German -> "https://www.meals-nl.example/de/privacy-policy?stripMe=true"
            is AppLanguage.French -> "https://www.meals-nl.example/fr/privacy-policy?stripMe=true"
            is AppLanguage.Polish -> "https://www.meals-nl.example/pl/privacy-policy?stripMe=true"
            is AppLanguage.Bulgarian -> "https://www.meals-nl.example/bg/privacy-policy?stripMe=true"
            is AppLanguage.Italian -> "https://www.meals-nl.example/it/privacy-policy?stripMe=true"
            is AppLanguage.Danish -> "https://www.meals-nl.example/da/privacy-policy?stripMe=true"
            is AppLanguage.Spanish,
            is AppLanguage.Catalan,
            is AppLanguage.Hebrew,
            is AppLanguage.Slovak,
            -> "https://www.meals-nl.example/en/privacy-policy?stripMe=true"
        }
    /**
     * All eight supported languages, Polish included, carry their own segment here. The remaining
     * four fall back to English, so a Catalan user in this country is given the English page.
     */
    private fun plPrivacyUrl(language: AppLanguage) =
        when (language) {
            is AppLanguage.English -> "https://www.meals-pl.example/en/privacy-policy?stripMe=true"
            is AppLanguage.Italian -> "https://www.meals-pl.example/it/privacy-policy?stripMe=true"
            is AppLanguage.German -> "https://www.meals-pl.example/de/privacy-policy?stripMe=true"
            is AppLanguage.Bulgarian -> "https://www.meals-pl.example/bg/privacy-policy?stripMe=true"
            is AppLanguage.Danish -> "https://www.meals-pl.example/da/privacy-policy?stripMe=true"
            is AppLanguage.Dutch -> "https://www.meals-pl.example/nl/privacy-policy?stripMe=true"
            is AppLanguage.French -> "https://www.meals-pl.example/fr/privacy-policy?stripMe=true"
            is AppLanguage.Polish -> "https://www.meals-pl.example/pl/privacy-policy?stripMe=true"
            is AppLanguage.Spanish,
            is AppLanguage.Catalan,
            is AppLanguage.Hebrew,
            is AppLanguage.Slovak,
            -> "https://www.meals-pl.example/en/privacy-policy?stripMe=true"
        }




}
