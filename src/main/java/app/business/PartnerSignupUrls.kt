/*
 * Maps each country to a function that takes the app language and returns that country's partner
 * sign-up page. The constructor passes the country code to CountryCodeProvider, whose per-country
 * properties this class overrides. Each getter builds a new Lambda1 every time it is read, and the
 * language is applied only when that lambda is invoked. Most countries give their own language a
 * local page and every other language an English-path page; five countries return one page
 * whatever the language.
 */
package app.business

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.core.AppLanguage
import app.flags.Team
import function.Lambda1

/**
 * Partner sign-up page for each country, in the app language where a localized page exists.
 */
class PartnerSignupUrls(countryCode: CountryCode) :
    CountryCodeProvider<Lambda1<AppLanguage, String>>(countryCode) {

    /**
     * A getter with a constant result, so nothing is stored and every read returns the same team.
     */
    override val team
        get() = Team.CORE

    /**
     * German gets the German page, and the other eleven languages get the English-path page.
     */
    override val at
        get() = Lambda1<AppLanguage, String> {
            // This when has no else branch and is the lambda's result, so it must cover every
            // AppLanguage subtype. Adding a language means adding a branch here and in every other
            // when below, or the code will not compile.
            when (it) {
                is AppLanguage.German -> "https://www.food-at.example/partner/anmelden/"
                is AppLanguage.English, is AppLanguage.Italian, is AppLanguage.Spanish, is AppLanguage.French,
                is AppLanguage.Slovak, is AppLanguage.Danish, is AppLanguage.Dutch, is AppLanguage.Bulgarian,
                is AppLanguage.Catalan, is AppLanguage.Polish, is AppLanguage.Hebrew ->
                    "https://www.food-at.example/en/partner/signup/"
            }
        }

    /**
     * Three pages are used. French and Dutch each get their own page, while German and the nine
     * grouped languages get the same be-en page.
     */
    override val be
        get() = Lambda1<AppLanguage, String> {
            // German has a separate branch, but it returns the same page as the English group, so
            // changing one branch does not change the other.
            when (it) {
                is AppLanguage.German -> "https://www.food-intl.example/be-en/partner/signup/"
                is AppLanguage.English, is AppLanguage.Italian, is AppLanguage.Spanish, is AppLanguage.Danish,
                is AppLanguage.Slovak, is AppLanguage.Polish, is AppLanguage.Bulgarian, is AppLanguage.Catalan,
                is AppLanguage.Hebrew ->
                    "https://www.food-intl.example/be-en/partner/signup/"
                is AppLanguage.French -> "https://www.food-intl.example/be-fr/partenaire/inscription/"
                is AppLanguage.Dutch -> "https://www.food-intl.example/be/partner/aanmelden/"
            }
        }

    /**
     * English is the only language sent to the bg-en page. The other eleven languages, split over
     * two branches with identical results, get the bg page.
     */
    override val bg
        get() = Lambda1<AppLanguage, String> {
            when (it) {
                is AppLanguage.Spanish, is AppLanguage.Bulgarian, is AppLanguage.Catalan, is AppLanguage.Polish,
                is AppLanguage.Hebrew, is AppLanguage.Slovak ->
                    "https://www.food-intl.example/bg/partner/registrirai-se/"
                is AppLanguage.English -> "https://www.food-intl.example/bg-en/partner/signup/"
                is AppLanguage.Italian, is AppLanguage.French, is AppLanguage.Dutch, is AppLanguage.Danish,
                is AppLanguage.German ->
                    "https://www.food-intl.example/bg/partner/registrirai-se/"
            }
        }

    /**
     * The argument is ignored, so every language gets the same page. The same holds for es, ie, it
     * and uk.
     */
    override val ca
        get() = Lambda1<AppLanguage, String> { "https://partners.food-ca.example/" }

    /**
     * French and German each get a local page. The remaining ten languages share the English-path
     * page.
     */
    override val ch
        get() = Lambda1<AppLanguage, String> {
            when (it) {
                is AppLanguage.French -> "https://www.food-ch.example/fr/partenaire/inscription/"
                is AppLanguage.Spanish, is AppLanguage.Bulgarian, is AppLanguage.Catalan, is AppLanguage.Polish,
                is AppLanguage.Hebrew, is AppLanguage.Slovak, is AppLanguage.English, is AppLanguage.Italian,
                is AppLanguage.Dutch, is AppLanguage.Danish ->
                    "https://www.food-ch.example/en/partner/signup/"
                is AppLanguage.German -> "https://www.food-ch.example/partner/anmelden/"
            }
        }

    /**
     * Same shape as at: German gets the local page and the other eleven languages get the English
     * path.
     */
    override val de
        get() = Lambda1<AppLanguage, String> {
            when (it) {
                is AppLanguage.German -> "https://www.food-de.example/partner/anmelden/"
                is AppLanguage.English, is AppLanguage.Spanish, is AppLanguage.Hebrew, is AppLanguage.Italian,
                is AppLanguage.Dutch, is AppLanguage.Slovak, is AppLanguage.Danish, is AppLanguage.French,
                is AppLanguage.Polish, is AppLanguage.Catalan, is AppLanguage.Bulgarian ->
                    "https://www.food-de.example/en/partner/signup/"
            }
        }

    /**
     * Danish is the only language that gets the local page. For example, a German-language user in
     * dk is sent to the English-path page.
     */
    override val dk
        get() = Lambda1<AppLanguage, String> {
            when (it) {
                is AppLanguage.English, is AppLanguage.German, is AppLanguage.Dutch, is AppLanguage.Italian,
                is AppLanguage.Spanish, is AppLanguage.Slovak, is AppLanguage.Polish, is AppLanguage.French,
                is AppLanguage.Hebrew, is AppLanguage.Catalan, is AppLanguage.Bulgarian ->
                    "https://www.food-dk.example/en/partner/signup/"
                is AppLanguage.Danish -> "https://www.food-dk.example/partner/tilmeld/"
            }
        }

    override val es
        get() = Lambda1<AppLanguage, String> { "https://restaurantes.food-es.example/" }

    override val ie
        get() = Lambda1<AppLanguage, String> { "https://www.food-ie.example/partner/signup/" }

    override val it
        get() = Lambda1<AppLanguage, String> { "https://ristoranti.food-it.example/" }

    /**
     * French gets the lu-fr page, and every other language, including German and Dutch, gets the
     * lu-en page.
     */
    override val lu
        get() = Lambda1<AppLanguage, String> {
            when (it) {
                is AppLanguage.Spanish, is AppLanguage.German, is AppLanguage.Catalan, is AppLanguage.Polish,
                is AppLanguage.Hebrew, is AppLanguage.Italian, is AppLanguage.Danish, is AppLanguage.Bulgarian,
                is AppLanguage.Slovak, is AppLanguage.English, is AppLanguage.Dutch ->
                    "https://www.food-intl.example/lu-en/partner/signup/"
                is AppLanguage.French -> "https://www.food-intl.example/lu-fr/partenaire/inscription/"
            }
        }

    /**
     * Dutch alone gets the local page, and the other eleven languages fall to the English path.
     */
    override val nl
        get() = Lambda1<AppLanguage, String> {
            when (it) {
                is AppLanguage.Spanish, is AppLanguage.English, is AppLanguage.Catalan, is AppLanguage.Polish,
                is AppLanguage.Hebrew, is AppLanguage.Italian, is AppLanguage.German, is AppLanguage.Slovak,
                is AppLanguage.French, is AppLanguage.Bulgarian, is AppLanguage.Danish ->
                    "https://www.food-nl.example/en/partner/signup/"
                is AppLanguage.Dutch -> "https://www.food-nl.example/partner/aanmelden/"
            }
        }

    /**
     * Polish alone gets the local page, and everything else gets the English path.
     */
    override val pl
        get() = Lambda1<AppLanguage, String> {
            when (it) {
                is AppLanguage.Spanish, is AppLanguage.Slovak, is AppLanguage.Bulgarian, is AppLanguage.English,
                is AppLanguage.Danish, is AppLanguage.German, is AppLanguage.Italian, is AppLanguage.French,
                is AppLanguage.Dutch, is AppLanguage.Hebrew, is AppLanguage.Catalan ->
                    "https://www.food-pl.example/en/partner/signup/"
                is AppLanguage.Polish -> "https://www.food-pl.example/partner/dodaj/"
            }
        }

    /**
     * Slovak alone gets the local page, and the other eleven languages get the English path.
     */
    override val sk
        get() = Lambda1<AppLanguage, String> {
            when (it) {
                is AppLanguage.Spanish, is AppLanguage.English, is AppLanguage.Polish, is AppLanguage.Bulgarian,
                is AppLanguage.Italian, is AppLanguage.French, is AppLanguage.Danish, is AppLanguage.German,
                is AppLanguage.Dutch, is AppLanguage.Hebrew, is AppLanguage.Catalan ->
                    "https://www.food-sk.example/en/partner/signup/"
                is AppLanguage.Slovak -> "https://www.food-sk.example/partneri/zaregistrovat/"
            }
        }

    /**
     * The language is ignored here as well, so all twelve languages receive one page.
     */
    override val uk
        get() = Lambda1<AppLanguage, String> { "https://www.food-uk.example/partner/signup/" }
}
