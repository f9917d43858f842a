/*
 * Maps a country and an AppLanguage to the URL of a cookie-policy page. CookiePolicyUrls passes
 * its country code to CountryCodeProvider and overrides one property per country code, each a
 * Lambda1 from AppLanguage to a fixed URL string. Most countries give each language its own page
 * and send languages without one to a fallback page, while a few ignore the language. Each getter
 * builds a new Lambda1 on every read, so no state is kept between calls, and every returned URL
 * carries the same stripMe=true query parameter.
 */
package app.business

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.core.AppLanguage
import app.flags.Team
import function.Lambda1

/**
 * The countryCode parameter is not stored as a property here; it is only forwarded to the
 * CountryCodeProvider constructor, and nothing in this class reads it.
 */
class CookiePolicyUrls(
    countryCode: CountryCode
) : CountryCodeProvider<Lambda1<AppLanguage, String>>(countryCode) {

    /**
     * Returns Team.CORE on every read, whatever the country code.
     */
    override val team: Team
        get() = Team.CORE

    /**
     * German maps to the page with no language segment, and seven other languages get a two-letter
     * path prefix. Hebrew, Slovak, Spanish and Catalan share the English result, so Hebrew returns
     * the same string as English. The when has no else branch and is the lambda's value, so it
     * compiles only while it names every AppLanguage subtype. A new language therefore needs a
     * branch here and in every when below.
     */
    override val at: Lambda1<AppLanguage, String>
        get() = Lambda1 { language ->
            when (language) {
                is AppLanguage.English -> "https://www.food-at.example/en/cookiestatement?stripMe=true"
                is AppLanguage.Italian -> "https://www.food-at.example/it/cookiestatement?stripMe=true"
                is AppLanguage.German -> "https://www.food-at.example/cookiestatement?stripMe=true"
                is AppLanguage.Bulgarian -> "https://www.food-at.example/bg/cookiestatement?stripMe=true"
                is AppLanguage.Danish -> "https://www.food-at.example/da/cookie-erklaering?stripMe=true"
                is AppLanguage.Dutch -> "https://www.food-at.example/nl/cookieverklaring?stripMe=true"
                is AppLanguage.French -> "https://www.food-at.example/fr/cookiestatement?stripMe=true"
                is AppLanguage.Polish -> "https://www.food-at.example/pl/polityka-cookies?stripMe=true"
                is AppLanguage.Hebrew,
                is AppLanguage.Slovak,
                is AppLanguage.Spanish,
                is AppLanguage.Catalan -> "https://www.food-at.example/en/cookiestatement?stripMe=true"
            }
        }

    /**
     * Uses a host shared with bg and lu, with a country-language prefix such as be-en. Dutch has
     * no prefixed entry and is grouped with the fallback, which is the plain be path with the
     * Dutch cookieverklaring slug. So Spanish returns that Dutch-slug page, not an English one.
     */
    override val be: Lambda1<AppLanguage, String>
        get() = Lambda1 { language ->
            when (language) {
                is AppLanguage.English -> "https://www.food-portal.example/be-en/cookiestatement?stripMe=true"
                is AppLanguage.Italian -> "https://www.food-portal.example/be-it/cookiestatement?stripMe=true"
                is AppLanguage.German -> "https://www.food-portal.example/be-de/cookiestatement?stripMe=true"
                is AppLanguage.Bulgarian -> "https://www.food-portal.example/be-bg/cookiestatement?stripMe=true"
                is AppLanguage.Danish -> "https://www.food-portal.example/be-da/cookie-erklaering?stripMe=true"
                is AppLanguage.French -> "https://www.food-portal.example/be-fr/cookiestatement?stripMe=true"
                is AppLanguage.Polish -> "https://www.food-portal.example/be-pl/polityka-cookies?stripMe=true"
                is AppLanguage.Dutch,
                is AppLanguage.Hebrew,
                is AppLanguage.Slovak,
                is AppLanguage.Spanish,
                is AppLanguage.Catalan -> "https://www.food-portal.example/be/cookieverklaring?stripMe=true"
            }
        }

    /**
     * Follows the same shared-host pattern as be, with bg-xx prefixes. Bulgarian shares the
     * fallback with Hebrew, Slovak, Spanish and Catalan: the plain bg path with the
     * cookiestatement slug. Unlike at, the fallback is the country's own page rather than the
     * English one.
     */
    override val bg: Lambda1<AppLanguage, String>
        get() = Lambda1 { language ->
            when (language) {
                is AppLanguage.English -> "https://www.food-portal.example/bg-en/cookiestatement?stripMe=true"
                is AppLanguage.Italian -> "https://www.food-portal.example/bg-it/cookiestatement?stripMe=true"
                is AppLanguage.German -> "https://www.food-portal.example/bg-de/cookiestatement?stripMe=true"
                is AppLanguage.Danish -> "https://www.food-portal.example/bg-da/cookie-erklaering?stripMe=true"
                is AppLanguage.Dutch -> "https://www.food-portal.example/bg-nl/cookieverklaring?stripMe=true"
                is AppLanguage.French -> "https://www.food-portal.example/bg-fr/cookiestatement?stripMe=true"
                is AppLanguage.Polish -> "https://www.food-portal.example/bg-pl/polityka-cookies?stripMe=true"
                is AppLanguage.Bulgarian,
                is AppLanguage.Hebrew,
                is AppLanguage.Slovak,
                is AppLanguage.Spanish,
                is AppLanguage.Catalan -> "https://www.food-portal.example/bg/cookiestatement?stripMe=true"
            }
        }

    // Reuses the German URLs, passed through todoCa
    override val ca: Lambda1<AppLanguage, String>
        get() = todoCa(de)

    /**
     * Has the same shape as at and de on a different host: German has no prefix, and four
     * languages fall back to English. Danish, Dutch and Polish use their own slugs instead of
     * cookiestatement, so a new language may need both a prefix and a slug.
     */
    override val ch: Lambda1<AppLanguage, String>
        get() = Lambda1 { language ->
            when (language) {
                is AppLanguage.English -> "https://www.food-ch.example/en/cookiestatement?stripMe=true"
                is AppLanguage.Italian -> "https://www.food-ch.example/it/cookiestatement?stripMe=true"
                is AppLanguage.German -> "https://www.food-ch.example/cookiestatement?stripMe=true"
                is AppLanguage.Bulgarian -> "https://www.food-ch.example/bg/cookiestatement?stripMe=true"
                is AppLanguage.Danish -> "https://www.food-ch.example/da/cookie-erklaering?stripMe=true"
                is AppLanguage.Dutch -> "https://www.food-ch.example/nl/cookieverklaring?stripMe=true"
                is AppLanguage.French -> "https://www.food-ch.example/fr/cookiestatement?stripMe=true"
                is AppLanguage.Polish -> "https://www.food-ch.example/pl/polityka-cookies?stripMe=true"
                is AppLanguage.Hebrew,
                is AppLanguage.Slovak,
                is AppLanguage.Spanish,
                is AppLanguage.Catalan -> "https://www.food-ch.example/en/cookiestatement?stripMe=true"
            }
        }

    override val de: Lambda1<AppLanguage, String>
        get() = Lambda1 { language ->
            when (language) {
                is AppLanguage.English -> "https://www.food-de.example/en/cookiestatement?stripMe=true"
                is AppLanguage.Italian -> "https://www.food-de.example/it/cookiestatement?stripMe=true"
                is AppLanguage.German -> "https://www.food-de.example/cookiestatement?stripMe=true"
                is AppLanguage.Bulgarian -> "https://www.food-de.example/bg/cookiestatement?stripMe=true"
                is AppLanguage.Danish -> "https://www.food-de.example/da/cookie-erklaering?stripMe=true"
                is AppLanguage.Dutch -> "https://www.food-de.example/nl/cookieverklaring?stripMe=true"
                is AppLanguage.French -> "https://www.food-de.example/fr/cookiestatement?stripMe=true"
                is AppLanguage.Polish -> "https://www.food-de.example/pl/polityka-cookies?stripMe=true"
                is AppLanguage.Hebrew,
                is AppLanguage.Slovak,
                is AppLanguage.Spanish,
                is AppLanguage.Catalan -> "https://www.food-de.example/en/cookiestatement?stripMe=true"
            }
        }

    /**
     * Danish is the language without a prefix here, so German gets a de prefix that at, ch and de
     * do not use. Hebrew, Spanish, Catalan and Slovak return the English page.
     */
    override val dk: Lambda1<AppLanguage, String>
        get() = Lambda1 { language ->
            when (language) {
                is AppLanguage.English -> "https://www.food-dk.example/en/cookiestatement?stripMe=true"
                is AppLanguage.Italian -> "https://www.food-dk.example/it/cookiestatement?stripMe=true"
                is AppLanguage.German -> "https://www.food-dk.example/de/cookiestatement?stripMe=true"
                is AppLanguage.Bulgarian -> "https://www.food-dk.example/bg/cookiestatement?stripMe=true"
                is AppLanguage.Danish -> "https://www.food-dk.example/cookie-erklaering?stripMe=true"
                is AppLanguage.Dutch -> "https://www.food-dk.example/nl/cookieverklaring?stripMe=true"
                is AppLanguage.French -> "https://www.food-dk.example/fr/cookiestatement?stripMe=true"
                is AppLanguage.Polish -> "https://www.food-dk.example/pl/polityka-cookies?stripMe=true"
                is AppLanguage.Hebrew,
                is AppLanguage.Spanish,
                is AppLanguage.Catalan,
                is AppLanguage.Slovak -> "https://www.food-dk.example/en/cookiestatement?stripMe=true"
            }
        }

    /**
     * Yields only two results. Catalan gets the ca page, and the other eleven languages, including
     * English, all get the es page with the cookies-policy slug.
     */
    override val es: Lambda1<AppLanguage, String>
        get() = Lambda1 { language ->
            when (language) {
                is AppLanguage.Catalan -> "https://www.food-es.example/ca/cookies-policy?stripMe=true"
                is AppLanguage.English,
                is AppLanguage.Italian,
                is AppLanguage.German,
                is AppLanguage.Bulgarian,
                is AppLanguage.Danish,
                is AppLanguage.Dutch,
                is AppLanguage.French,
                is AppLanguage.Polish,
                is AppLanguage.Hebrew,
                is AppLanguage.Slovak,
                is AppLanguage.Spanish -> "https://www.food-es.example/es/cookies-policy?stripMe=true"
            }
        }

    /**
     * The underscore parameter means the language is never looked at, so every AppLanguage returns
     * the same URL, which uses an info/cookies-policy path.
     */
    override val ie: Lambda1<AppLanguage, String>
        get() = Lambda1 { _ ->
            "https://www.food-ie.example/info/cookies-policy?stripMe=true"
        }

    /**
     * Ignores the language like ie: every AppLanguage, English included, returns the single page
     * whose path is in Italian.
     */
    override val it: Lambda1<AppLanguage, String>
        get() = Lambda1 { _ ->
            "https://www.food-it.example/informazioni/politica-dei-cookie?stripMe=true"
        }

    /**
     * Only English, German and Dutch have prefixed pages (lu-en, lu-de, lu-nl). The other nine,
     * French included, return the plain lu cookiestatement page. Branch order has no effect
     * because each subtype appears in exactly one branch.
     */
    override val lu: Lambda1<AppLanguage, String>
        get() = Lambda1 { language ->
            when (language) {
                is AppLanguage.English -> "https://www.food-portal.example/lu-en/cookiestatement?stripMe=true"
                is AppLanguage.Italian,
                is AppLanguage.Bulgarian,
                is AppLanguage.Danish,
                is AppLanguage.Polish,
                is AppLanguage.French,
                is AppLanguage.Hebrew,
                is AppLanguage.Spanish,
                is AppLanguage.Catalan,
                is AppLanguage.Slovak -> "https://www.food-portal.example/lu/cookiestatement?stripMe=true"
                is AppLanguage.German -> "https://www.food-portal.example/lu-de/cookiestatement?stripMe=true"
                is AppLanguage.Dutch -> "https://www.food-portal.example/lu-nl/cookieverklaring?stripMe=true"
            }
        }

    /**
     * Dutch maps to the page with no prefix and the Dutch slug, and seven languages get prefixed
     * pages. Spanish, Catalan, Hebrew and Slovak fall back to the English page, so Catalan gives
     * the same string as English.
     */
    override val nl: Lambda1<AppLanguage, String>
        get() = Lambda1 { language ->
            when (language) {
                is AppLanguage.Dutch -> "https://www.food-nl.example/cookieverklaring?stripMe=true"
                is AppLanguage.English -> "https://www.food-nl.example/en/cookiestatement?stripMe=true"
                is AppLanguage.German -> "https://www.food-nl.example/de/cookiestatement?stripMe=true"
                is AppLanguage.French -> "https://www.food-nl.example/fr/cookiestatement?stripMe=true"
                is AppLanguage.Polish -> "https://www.food-nl.example/pl/polityka-cookies?stripMe=true"
                is AppLanguage.Bulgarian -> "https://www.food-nl.example/bg/cookiestatement?stripMe=true"
                is AppLanguage.Italian -> "https://www.food-nl.example/it/cookiestatement?stripMe=true"
                is AppLanguage.Danish -> "https://www.food-nl.example/da/cookie-erklaering?stripMe=true"
                is AppLanguage.Spanish,
                is AppLanguage.Catalan,
                is AppLanguage.Hebrew,
                is AppLanguage.Slovak -> "https://www.food-nl.example/en/cookiestatement?stripMe=true"
            }
        }

    /**
     * Polish maps to the page with no prefix and the polityka-cookies slug, and seven languages
     * get prefixed pages. Spanish, Catalan, Hebrew and Slovak return the English page.
     */
    override val pl: Lambda1<AppLanguage, String>
        get() = Lambda1 { language ->
            when (language) {
                is AppLanguage.Polish -> "https://www.food-pl.example/polityka-cookies?stripMe=true"
                is AppLanguage.English -> "https://www.food-pl.example/en/cookiestatement?stripMe=true"
                is AppLanguage.Italian -> "https://www.food-pl.example/it/cookiestatement?stripMe=true"
                is AppLanguage.German -> "https://www.food-pl.example/de/cookiestatement?stripMe=true"
                is AppLanguage.Bulgarian -> "https://www.food-pl.example/bg/cookiestatement?stripMe=true"
                is AppLanguage.Danish -> "https://www.food-pl.example/da/cookie-erklaering?stripMe=true"
                is AppLanguage.Dutch -> "https://www.food-pl.example/nl/cookieverklaring?stripMe=true"
                is AppLanguage.French -> "https://www.food-pl.example/fr/cookiestatement?stripMe=true"
                is AppLanguage.Spanish,
                is AppLanguage.Catalan,
                is AppLanguage.Hebrew,
                is AppLanguage.Slovak -> "https://www.food-pl.example/en/cookiestatement?stripMe=true"
            }
        }

    /**
     * Slovak maps to the page with no prefix. The other eleven languages all return the en page
     * with the cookies-policy slug, so Polish here gets English rather than a Polish page.
     */
    override val sk: Lambda1<AppLanguage, String>
        get() = Lambda1 { language ->
            when (language) {
                is AppLanguage.Slovak -> "https://www.food-sk.example/cookies-policy?stripMe=true"
                is AppLanguage.English,
                is AppLanguage.Italian,
                is AppLanguage.German,
                is AppLanguage.Bulgarian,
                is AppLanguage.Danish,
                is AppLanguage.Dutch,
                is AppLanguage.French,
                is AppLanguage.Polish,
                is AppLanguage.Hebrew,
                is AppLanguage.Spanish,
                is AppLanguage.Catalan -> "https://www.food-sk.example/en/cookies-policy?stripMe=true"
            }
        }

    /**
     * Returns one URL whatever language is passed in, like ie, using the info/cookies-policy path
     * on its own host.
     */
    override val uk: Lambda1<AppLanguage, String>
        get() = Lambda1 { language ->
            "https://www.food-uk.example/info/cookies-policy?stripMe=true"
        }
}
