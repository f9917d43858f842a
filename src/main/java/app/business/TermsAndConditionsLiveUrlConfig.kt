/*
 * Maps each supported country to a function that turns the app language into the live
 * terms-and-conditions URL for that country. Each country has a private builder that holds a fixed
 * table of URLs, chosen by matching the language type. Each overridden per-country property wraps
 * its builder in a Lambda1. The country code goes to CountryCodeProvider. WebsiteUrls calls get()
 * on this object and applies the returned lambda to the language read from its language
 * repository, so nothing here holds state beyond that code.
 */
package app.business

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.core.AppLanguage
import app.flags.Team
import function.Lambda1

/**
 * The type argument fixes what every per-country property must supply: a Lambda1 from AppLanguage
 * to a String, so each override below has to accept any language and return a URL for it.
 */
class TermsAndConditionsLiveUrlConfig(countryCode: CountryCode) : CountryCodeProvider<Lambda1<AppLanguage, String>>(countryCode) {
    override val team: Team = Team.CORE

    /**
     * Only Slovak gets the page without a language prefix; every other language falls to else and
     * gets the /en/ path, so English and German both resolve to the same English URL.
     */
    private fun termsUrlForSlovakia(appLanguage: AppLanguage): String {
        return when (appLanguage) {
            is AppLanguage.Slovak -> "https://www.orders-sk.example/terms-and-conditions?stripMe=true"
            else -> "https://www.orders-sk.example/en/terms-and-conditions?stripMe=true"
        }
    }

    /**
     * The language argument is ignored, so every language yields the single UK info page; the
     * Ireland and Italy builders below behave the same way.
     */
    private fun termsUrlForUnitedKingdom(it: AppLanguage): String = "https://www.orders-uk.example/info/terms-and-conditions?stripMe=true"

    /**
     * Branches are `is` checks tried in order, so else catches every language not named here.
     * German gets the unprefixed agb page, Italian a translated slug, and English, Slovak, Hebrew,
     * Spanish and unlisted languages share the English terms-of-use page.
     */
    private fun termsUrlForAustria(appLanguage: AppLanguage): String {
        // A language added to AppLanguage needs its own branch before else, or it receives the
        // English terms-of-use page without any error.
        return when (appLanguage) {
            is AppLanguage.English -> "https://www.orders-at.example/en/terms-of-use?stripMe=true"
            is AppLanguage.Italian -> "https://www.orders-at.example/it/termini-di-utilizzo?stripMe=true"
            is AppLanguage.German -> "https://www.orders-at.example/agb?stripMe=true"
            is AppLanguage.Bulgarian -> "https://www.orders-at.example/bg/terms-and-conditions?stripMe=true"
            is AppLanguage.Danish -> "https://www.orders-at.example/da/terms-and-conditions?stripMe=true"
            is AppLanguage.Dutch -> "https://www.orders-at.example/nl/terms-and-conditions?stripMe=true"
            is AppLanguage.French -> "https://www.orders-at.example/fr/terms-and-conditions?stripMe=true"
            is AppLanguage.Polish -> "https://www.orders-at.example/pl/terms-and-conditions?stripMe=true"
            is AppLanguage.Slovak -> "https://www.orders-at.example/en/terms-of-use?stripMe=true"
            is AppLanguage.Hebrew -> "https://www.orders-at.example/en/terms-of-use?stripMe=true"
            is AppLanguage.Spanish -> "https://www.orders-at.example/en/terms-of-use?stripMe=true"
            else -> "https://www.orders-at.example/en/terms-of-use?stripMe=true"
        }
    }

    /**
     * French and English each get a dedicated be-fr or be-en prefix on the shared international
     * host; every other language, Dutch and German included, receives the plain be path.
     */
    private fun termsUrlForBelgium(appLanguage: AppLanguage): String {
        return when (appLanguage) {
            is AppLanguage.French -> "https://www.orders-intl.example/be-fr/terms-and-conditions?stripMe=true"
            is AppLanguage.English -> "https://www.orders-intl.example/be-en/terms-and-conditions?stripMe=true"
            else -> "https://www.orders-intl.example/be/terms-and-conditions?stripMe=true"
        }
    }

    /**
     * Only English is singled out, with the bg-en prefix; Bulgarian and all other languages share
     * the plain bg path on the international host.
     */
    private fun termsUrlForBulgaria(appLanguage: AppLanguage): String {
        return when (appLanguage) {
            is AppLanguage.English -> "https://www.orders-intl.example/bg-en/terms-and-conditions?stripMe=true"
            else -> "https://www.orders-intl.example/bg/terms-and-conditions?stripMe=true"
        }
    }

    /**
     * Eight languages map to their own two-letter path segment, while Hebrew, Slovak and Spanish
     * return the same /en/ page as else, so Spanish resolves to the English terms page. The
     * Denmark and Poland builders below use this same table on their own hosts.
     */
    private fun termsUrlForSwitzerland(appLanguage: AppLanguage): String {
        return when (appLanguage) {
            is AppLanguage.German -> "https://www.orders-ch.example/de/terms-and-conditions?stripMe=true"
            is AppLanguage.English -> "https://www.orders-ch.example/en/terms-and-conditions?stripMe=true"
            is AppLanguage.Italian -> "https://www.orders-ch.example/it/terms-and-conditions?stripMe=true"
            is AppLanguage.Bulgarian -> "https://www.orders-ch.example/bg/terms-and-conditions?stripMe=true"
            is AppLanguage.Danish -> "https://www.orders-ch.example/da/terms-and-conditions?stripMe=true"
            is AppLanguage.Dutch -> "https://www.orders-ch.example/nl/terms-and-conditions?stripMe=true"
            is AppLanguage.French -> "https://www.orders-ch.example/fr/terms-and-conditions?stripMe=true"
            is AppLanguage.Polish -> "https://www.orders-ch.example/pl/terms-and-conditions?stripMe=true"
            is AppLanguage.Hebrew -> "https://www.orders-ch.example/en/terms-and-conditions?stripMe=true"
            is AppLanguage.Slovak -> "https://www.orders-ch.example/en/terms-and-conditions?stripMe=true"
            is AppLanguage.Spanish -> "https://www.orders-ch.example/en/terms-and-conditions?stripMe=true"
            else -> "https://www.orders-ch.example/en/terms-and-conditions?stripMe=true"
        }
    }

    /**
     * Same branch table as Austria on the German host: German gets the agb page with no language
     * prefix, Italian the translated slug, and English, Slovak, Hebrew, Spanish and unlisted
     * languages the /en/terms-of-use page.
     */
    private fun termsUrlForGermany(appLanguage: AppLanguage): String {
        return when (appLanguage) {
            is AppLanguage.English -> "https://www.orders-de.example/en/terms-of-use?stripMe=true"
            is AppLanguage.Italian -> "https://www.orders-de.example/it/termini-di-utilizzo?stripMe=true"
            is AppLanguage.German -> "https://www.orders-de.example/agb?stripMe=true"
            is AppLanguage.Bulgarian -> "https://www.orders-de.example/bg/terms-and-conditions?stripMe=true"
            is AppLanguage.Danish -> "https://www.orders-de.example/da/terms-and-conditions?stripMe=true"
            is AppLanguage.Dutch -> "https://www.orders-de.example/nl/terms-and-conditions?stripMe=true"
            is AppLanguage.French -> "https://www.orders-de.example/fr/terms-and-conditions?stripMe=true"
            is AppLanguage.Polish -> "https://www.orders-de.example/pl/terms-and-conditions?stripMe=true"
            is AppLanguage.Slovak -> "https://www.orders-de.example/en/terms-of-use?stripMe=true"
            is AppLanguage.Hebrew -> "https://www.orders-de.example/en/terms-of-use?stripMe=true"
            is AppLanguage.Spanish -> "https://www.orders-de.example/en/terms-of-use?stripMe=true"
            else -> "https://www.orders-de.example/en/terms-of-use?stripMe=true"
        }
    }

    /**
     * Mirrors the Switzerland table on the Danish host, so Danish reaches /da/ while Hebrew,
     * Slovak, Spanish and unlisted languages reach /en/.
     */
    private fun termsUrlForDenmark(appLanguage: AppLanguage): String {
        return when (appLanguage) {
            is AppLanguage.German -> "https://www.orders-dk.example/de/terms-and-conditions?stripMe=true"
            is AppLanguage.English -> "https://www.orders-dk.example/en/terms-and-conditions?stripMe=true"
            is AppLanguage.Italian -> "https://www.orders-dk.example/it/terms-and-conditions?stripMe=true"
            is AppLanguage.Bulgarian -> "https://www.orders-dk.example/bg/terms-and-conditions?stripMe=true"
            is AppLanguage.Danish -> "https://www.orders-dk.example/da/terms-and-conditions?stripMe=true"
            is AppLanguage.Dutch -> "https://www.orders-dk.example/nl/terms-and-conditions?stripMe=true"
            is AppLanguage.French -> "https://www.orders-dk.example/fr/terms-and-conditions?stripMe=true"
            is AppLanguage.Polish -> "https://www.orders-dk.example/pl/terms-and-conditions?stripMe=true"
            is AppLanguage.Hebrew -> "https://www.orders-dk.example/en/terms-and-conditions?stripMe=true"
            is AppLanguage.Slovak -> "https://www.orders-dk.example/en/terms-and-conditions?stripMe=true"
            is AppLanguage.Spanish -> "https://www.orders-dk.example/en/terms-and-conditions?stripMe=true"
            else -> "https://www.orders-dk.example/en/terms-and-conditions?stripMe=true"
        }
    }

    /**
     * Catalan is the only language with its own page; every other language, English included, gets
     * the Spanish-language info page below.
     */
    private fun termsUrlForSpain(appLanguage: AppLanguage): String {
        if (appLanguage is AppLanguage.Catalan) {
            return "https://www.orders-es.example/ca/terms-and-conditions?stripMe=true"
        }
        return "https://www.orders-es.example/info/terminos-y-condiciones?stripMe=true"
    }

    /**
     * Like the UK builder, this ignores the language and returns the Irish info page for every
     * input.
     */
    private fun termsUrlForIreland(it: AppLanguage): String = "https://www.orders-ie.example/info/terms-and-conditions?stripMe=true"

    /**
     * Ignores the language, so every input, English included, yields the Italian-language page.
     */
    private fun termsUrlForItaly(it: AppLanguage): String = "https://www.orders-it.example/informazioni/termini-e-condizioni?stripMe=true"

    /**
     * Same shape as Belgium: German and English get the lu-de and lu-en prefixes, and French or
     * any other language gets the plain lu path.
     */
    private fun termsUrlForLuxembourg(appLanguage: AppLanguage): String {
        return when (appLanguage) {
            is AppLanguage.German -> "https://www.orders-intl.example/lu-de/terms-and-conditions?stripMe=true"
            is AppLanguage.English -> "https://www.orders-intl.example/lu-en/terms-and-conditions?stripMe=true"
            else -> "https://www.orders-intl.example/lu/terms-and-conditions?stripMe=true"
        }
    }

    /**
     * Dutch gets a page with no language prefix, English gets /en/terms-of-use, and six more
     * languages get a /xx/terms-and-conditions path. Hebrew, Slovak and Spanish have no branch, so
     * they fall through to else. For example, Polish yields /pl/terms-and-conditions, while
     * Spanish yields /en/terms-of-use.
     */
    private fun termsUrlForNetherlands(appLanguage: AppLanguage): String {
        return when (appLanguage) {
            is AppLanguage.Dutch -> "https://www.orders-nl.example/algemene-voorwaarden?stripMe=true"
            is AppLanguage.English -> "https://www.orders-nl.example/en/terms-of-use?stripMe=true"
            is AppLanguage.German -> "https://www.orders-nl.example/de/terms-and-conditions?stripMe=true"
            is AppLanguage.French -> "https://www.orders-nl.example/fr/terms-and-conditions?stripMe=true"
            is AppLanguage.Polish -> "https://www.orders-nl.example/pl/terms-and-conditions?stripMe=true"
            is AppLanguage.Bulgarian -> "https://www.orders-nl.example/bg/terms-and-conditions?stripMe=true"
            is AppLanguage.Italian -> "https://www.orders-nl.example/it/terms-and-conditions?stripMe=true"
            is AppLanguage.Danish -> "https://www.orders-nl.example/da/terms-and-conditions?stripMe=true"
            else -> "https://www.orders-nl.example/en/terms-of-use?stripMe=true"
        }
    }

    /**
     * Mirrors the Switzerland and Denmark tables on the Polish host; Polish reaches /pl/ and the
     * languages without their own segment reach /en/.
     */
    private fun termsUrlForPoland(appLanguage: AppLanguage): String {
        return when (appLanguage) {
            is AppLanguage.German -> "https://www.orders-pl.example/de/terms-and-conditions?stripMe=true"
            is AppLanguage.English -> "https://www.orders-pl.example/en/terms-and-conditions?stripMe=true"
            is AppLanguage.Italian -> "https://www.orders-pl.example/it/terms-and-conditions?stripMe=true"
            is AppLanguage.Bulgarian -> "https://www.orders-pl.example/bg/terms-and-conditions?stripMe=true"
            is AppLanguage.Danish -> "https://www.orders-pl.example/da/terms-and-conditions?stripMe=true"
            is AppLanguage.Dutch -> "https://www.orders-pl.example/nl/terms-and-conditions?stripMe=true"
            is AppLanguage.French -> "https://www.orders-pl.example/fr/terms-and-conditions?stripMe=true"
            is AppLanguage.Polish -> "https://www.orders-pl.example/pl/terms-and-conditions?stripMe=true"
            is AppLanguage.Hebrew -> "https://www.orders-pl.example/en/terms-and-conditions?stripMe=true"
            is AppLanguage.Slovak -> "https://www.orders-pl.example/en/terms-and-conditions?stripMe=true"
            is AppLanguage.Spanish -> "https://www.orders-pl.example/en/terms-and-conditions?stripMe=true"
            else -> "https://www.orders-pl.example/en/terms-and-conditions?stripMe=true"
        }
    }

    /**
     * A custom getter with no backing field, so each read of at builds a new Lambda1 that defers
     * to the Austria builder; no URL is chosen until the lambda is invoked with a language. Every
     * override below follows this pattern for its own country.
     */
    override val at: Lambda1<AppLanguage, String> get() = Lambda1 { appLanguage: AppLanguage -> termsUrlForAustria(appLanguage) }

    override val be: Lambda1<AppLanguage, String> get() = Lambda1 { appLanguage: AppLanguage -> termsUrlForBelgium(appLanguage) }

    override val bg: Lambda1<AppLanguage, String> get() = Lambda1 { appLanguage: AppLanguage -> termsUrlForBulgaria(appLanguage) }

    override val ch: Lambda1<AppLanguage, String> get() = Lambda1 { appLanguage: AppLanguage -> termsUrlForSwitzerland(appLanguage) }

    override val de: Lambda1<AppLanguage, String> get() = Lambda1 { appLanguage: AppLanguage -> termsUrlForGermany(appLanguage) }

    override val dk: Lambda1<AppLanguage, String> get() = Lambda1 { appLanguage: AppLanguage -> termsUrlForDenmark(appLanguage) }

    override val es: Lambda1<AppLanguage, String> get() = Lambda1 { appLanguage: AppLanguage -> termsUrlForSpain(appLanguage) }

    override val ie: Lambda1<AppLanguage, String> get() = Lambda1 { appLanguage: AppLanguage -> termsUrlForIreland(appLanguage) }

    override val it: Lambda1<AppLanguage, String> get() = Lambda1 { appLanguage: AppLanguage -> termsUrlForItaly(appLanguage) }

    override val lu: Lambda1<AppLanguage, String> get() = Lambda1 { appLanguage: AppLanguage -> termsUrlForLuxembourg(appLanguage) }

    override val nl: Lambda1<AppLanguage, String> get() = Lambda1 { appLanguage: AppLanguage -> termsUrlForNetherlands(appLanguage) }

    override val pl: Lambda1<AppLanguage, String> get() = Lambda1 { appLanguage: AppLanguage -> termsUrlForPoland(appLanguage) }

    override val sk: Lambda1<AppLanguage, String> get() = Lambda1 { appLanguage: AppLanguage -> termsUrlForSlovakia(appLanguage) }

    /**
     * The property named uk routes to the United Kingdom builder, so any language passed to it
     * yields the same URL.
     */
    override val uk: Lambda1<AppLanguage, String> get() = Lambda1 { appLanguage: AppLanguage -> termsUrlForUnitedKingdom(appLanguage) }

    override val ca: Lambda1<AppLanguage, String> get() = todoCa(de)
}
