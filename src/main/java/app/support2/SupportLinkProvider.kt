/*
 * Maps each supported country to a function that turns the user's AppLanguage into a
 * customer-support or report-concern URL. The class passes its countryCode to CountryCodeProvider
 * and overrides one member per country, each typed as the base class's type argument,
 * (AppLanguage) -> String. Callers take the function for a country and call it with a language.
 * The only state is appConfiguration, which only the es, ie, it and uk functions read. Most
 * countries map all twelve languages to contact pages on a fixed host and fall back to the English
 * page where no localized page is listed.
 */
package app.support2

import app.config2.AppConfiguration
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.core.AppLanguage

/**
 * Every override below is a getter, so each access builds a new lambda.
 * appConfiguration.websiteUrl is read only when one of the es, ie, it or uk lambdas is called, not
 * when the provider is constructed.
 */
class SupportLinkProvider(
    countryCode: CountryCode,
    private val appConfiguration: AppConfiguration,
    ) : CountryCodeProvider<(appLanguage: AppLanguage) -> String>(countryCode) {
    override val ca get() = todoCa(de)
    override val es get() = { lang: AppLanguage -> reportConcernUrlEs(lang) }
    override val ie get() = { lang: AppLanguage -> reportConcernUrlIe(lang) }
    override val it get() = { lang: AppLanguage -> reportConcernUrlIt(lang) }
    override val uk get() = { lang: AppLanguage -> reportConcernUrlUk(lang) }
    /**
     * The four helpers build the same string, and the language argument does not change it. All
     * four countries therefore share one report-concern page under the configured website URL.
     */
    private fun reportConcernUrlIt(appLanguage: AppLanguage) = "${appConfiguration.websiteUrl}/help/report-content-concern"
    private fun reportConcernUrlIe(appLanguage: AppLanguage) = "${appConfiguration.websiteUrl}/help/report-content-concern"
    private fun reportConcernUrlEs(appLanguage: AppLanguage) = "${appConfiguration.websiteUrl}/help/report-content-concern"
    private fun reportConcernUrlUk(appLanguage: AppLanguage) = "${appConfiguration.websiteUrl}/help/report-content-concern"
    /**
     * at lists all twelve languages explicitly. Because this when and the others below have no
     * else branch, adding an AppLanguage subtype stops them compiling until each gets a case.
     * German uses the host root with no language segment. Spanish, Catalan, Hebrew and Slovak fall
     * back to the /en/ page, so Hebrew, for example, gives .../en/customerservice/contact-us.
     */
    override val at
        get() = { lang: AppLanguage ->
            when (lang) {
                is AppLanguage.English -> "https://www.food-at.example/en/customerservice/contact-us"
                is AppLanguage.Italian -> "https://www.food-at.example/it/assistenza-clienti/contattaci"
                is AppLanguage.German -> "https://www.food-at.example/kundenservice/kontaktiere-uns"
                is AppLanguage.Spanish -> "https://www.food-at.example/en/customerservice/contact-us"
                is AppLanguage.Catalan -> "https://www.food-at.example/en/customerservice/contact-us"
                is AppLanguage.Bulgarian -> "https://www.food-at.example/bg/obslujvaneklienti/vruzka-s-nas"
                is AppLanguage.Danish -> "https://www.food-at.example/da/kundeservice/kontakt-os"
                is AppLanguage.Dutch -> "https://www.food-at.example/nl/klantenservice/contact-ons"
                is AppLanguage.French -> "https://www.food-at.example/fr/service-clientele/contact"
                is AppLanguage.Polish -> "https://www.food-at.example/pl/obsluga-klienta/kontakt"
                is AppLanguage.Hebrew -> "https://www.food-at.example/en/customerservice/contact-us"
                is AppLanguage.Slovak -> "https://www.food-at.example/en/customerservice/contact-us"
            }
        }
    /**
     * be uses the shared international host with a "be-" plus language prefix. The exception is
     * Dutch, whose page sits under the bare /be/ segment. The four languages with no localized
     * page share one branch that returns the be-en URL.
     */
    override val be
        get() = { lang: AppLanguage ->
            when (lang) {
                is AppLanguage.Dutch -> "https://www.food-intl.example/be/klantenservice/contact-ons"
                is AppLanguage.English -> "https://www.food-intl.example/be-en/customerservice/contact-us"
                is AppLanguage.German -> "https://www.food-intl.example/be-de/kundenservice/kontaktiere-uns"
                is AppLanguage.French -> "https://www.food-intl.example/be-fr/service-clientele/contact"
                is AppLanguage.Polish -> "https://www.food-intl.example/be-pl/obsluga-klienta/kontakt"
                is AppLanguage.Bulgarian -> "https://www.food-intl.example/be-bg/obslujvaneklienti/vruzka-s-nas"
                is AppLanguage.Italian -> "https://www.food-intl.example/be-it/assistenza-clienti/contattaci"
                is AppLanguage.Danish -> "https://www.food-intl.example/be-da/kundeservice/kontakt-os"
                is AppLanguage.Spanish, is AppLanguage.Catalan, is AppLanguage.Hebrew, is AppLanguage.Slovak ->
                    "https://www.food-intl.example/be-en/customerservice/contact-us"
            }
        }
    /**
     * bg follows the same pattern as be, with Bulgarian under the bare /bg/ segment. For example,
     * Italian gives .../bg-it/assistenza-clienti/contattaci, and Hebrew falls back to
     * .../bg-en/customerservice/contact-us.
     */
    override val bg
        get() = { lang: AppLanguage ->
            when (lang) {
                is AppLanguage.Dutch -> "https://www.food-intl.example/bg-nl/klantenservice/contact-ons"
                is AppLanguage.English -> "https://www.food-intl.example/bg-en/customerservice/contact-us"
                is AppLanguage.German -> "https://www.food-intl.example/bg-de/kundenservice/kontaktiere-uns"
                is AppLanguage.French -> "https://www.food-intl.example/bg-fr/service-clientele/contact"
                is AppLanguage.Polish -> "https://www.food-intl.example/bg-pl/obsluga-klienta/kontakt"
                is AppLanguage.Bulgarian -> "https://www.food-intl.example/bg/obslujvaneklienti/vruzka-s-nas"
                is AppLanguage.Italian -> "https://www.food-intl.example/bg-it/assistenza-clienti/contattaci"
                is AppLanguage.Danish -> "https://www.food-intl.example/bg-da/kundeservice/kontakt-os"
                is AppLanguage.Spanish, is AppLanguage.Catalan, is AppLanguage.Hebrew, is AppLanguage.Slovak ->
                    "https://www.food-intl.example/bg-en/customerservice/contact-us"
            }
        }
    /**
     * ch and dk declare the function type explicitly, which lets the lambda parameter lang go
     * untyped; the other countries type lang inside the lambda instead. The ch mapping matches at
     * and de in every branch except the host.
     */
    override val ch: (AppLanguage) -> String
        get() = { lang ->
            when (lang) {
                is AppLanguage.English -> "https://www.food-ch.example/en/customerservice/contact-us"
                is AppLanguage.Italian -> "https://www.food-ch.example/it/assistenza-clienti/contattaci"
                is AppLanguage.German -> "https://www.food-ch.example/kundenservice/kontaktiere-uns"
                is AppLanguage.Spanish -> "https://www.food-ch.example/en/customerservice/contact-us"
                is AppLanguage.Catalan -> "https://www.food-ch.example/en/customerservice/contact-us"
                is AppLanguage.Bulgarian -> "https://www.food-ch.example/bg/obslujvaneklienti/vruzka-s-nas"
                is AppLanguage.Danish -> "https://www.food-ch.example/da/kundeservice/kontakt-os"
                is AppLanguage.Dutch -> "https://www.food-ch.example/nl/klantenservice/contact-ons"
                is AppLanguage.French -> "https://www.food-ch.example/fr/service-clientele/contact"
                is AppLanguage.Polish -> "https://www.food-ch.example/pl/obsluga-klienta/kontakt"
                is AppLanguage.Hebrew -> "https://www.food-ch.example/en/customerservice/contact-us"
                is AppLanguage.Slovak -> "https://www.food-ch.example/en/customerservice/contact-us"
            }
        }
    override val de
        get() = { lang: AppLanguage ->
            when (lang) {
                is AppLanguage.English -> "https://www.food-de.example/en/customerservice/contact-us"
                is AppLanguage.Italian -> "https://www.food-de.example/it/assistenza-clienti/contattaci"
                is AppLanguage.German -> "https://www.food-de.example/kundenservice/kontaktiere-uns"
                is AppLanguage.Spanish -> "https://www.food-de.example/en/customerservice/contact-us"
                is AppLanguage.Catalan -> "https://www.food-de.example/en/customerservice/contact-us"
                is AppLanguage.Bulgarian -> "https://www.food-de.example/bg/obslujvaneklienti/vruzka-s-nas"
                is AppLanguage.Danish -> "https://www.food-de.example/da/kundeservice/kontakt-os"
                is AppLanguage.Dutch -> "https://www.food-de.example/nl/klantenservice/contact-ons"
                is AppLanguage.French -> "https://www.food-de.example/fr/service-clientele/contact"
                is AppLanguage.Polish -> "https://www.food-de.example/pl/obsluga-klienta/kontakt"
                is AppLanguage.Hebrew -> "https://www.food-de.example/en/customerservice/contact-us"
                is AppLanguage.Slovak -> "https://www.food-de.example/en/customerservice/contact-us"
            }
        }
    /**
     * dk serves Danish from the host root and gives each other localized language its own
     * two-letter path segment. For example, German gives /de/kundenservice/kontaktiere-uns.
     * Spanish, Catalan, Hebrew and Slovak share the /en/ page.
     */
    override val dk: (AppLanguage) -> String
        get() = { lang ->
            when (lang) {
                is AppLanguage.Dutch -> "https://www.food-dk.example/nl/klantenservice/contact-ons"
                is AppLanguage.English -> "https://www.food-dk.example/en/customerservice/contact-us"
                is AppLanguage.German -> "https://www.food-dk.example/de/kundenservice/kontaktiere-uns"
                is AppLanguage.French -> "https://www.food-dk.example/fr/service-clientele/contact"
                is AppLanguage.Polish -> "https://www.food-dk.example/pl/obsluga-klienta/kontakt"
                is AppLanguage.Bulgarian -> "https://www.food-dk.example/bg/obslujvaneklienti/vruzka-s-nas"
                is AppLanguage.Italian -> "https://www.food-dk.example/it/assistenza-clienti/contattaci"
                is AppLanguage.Danish -> "https://www.food-dk.example/kundeservice/kontakt-os"
                is AppLanguage.Spanish, is AppLanguage.Catalan, is AppLanguage.Hebrew, is AppLanguage.Slovak ->
                    "https://www.food-dk.example/en/customerservice/contact-us"
            }
        }
    /**
     * lu mirrors be and bg on the international host, but its bare /lu/ segment goes to French
     * rather than Dutch, so Dutch gets the lu-nl prefix.
     */
    override val lu
        get() = { lang: AppLanguage ->
            when (lang) {
                is AppLanguage.Dutch -> "https://www.food-intl.example/lu-nl/klantenservice/contact-ons"
                is AppLanguage.English -> "https://www.food-intl.example/lu-en/customerservice/contact-us"
                is AppLanguage.German -> "https://www.food-intl.example/lu-de/kundenservice/kontaktiere-uns"
                is AppLanguage.French -> "https://www.food-intl.example/lu/service-clientele/contact"
                is AppLanguage.Polish -> "https://www.food-intl.example/lu-pl/obsluga-klienta/kontakt"
                is AppLanguage.Bulgarian -> "https://www.food-intl.example/lu-bg/obslujvaneklienti/vruzka-s-nas"
                is AppLanguage.Italian -> "https://www.food-intl.example/lu-it/assistenza-clienti/contattaci"
                is AppLanguage.Danish -> "https://www.food-intl.example/lu-da/kundeservice/kontakt-os"
                is AppLanguage.Spanish, is AppLanguage.Catalan, is AppLanguage.Hebrew, is AppLanguage.Slovak ->
                    "https://www.food-intl.example/lu-en/customerservice/contact-us"
            }
        }
    /**
     * nl follows dk's layout: the local language, here Dutch, sits at the host root, and other
     * localized languages sit under a two-letter segment such as /fr/ or /bg/.
     */
    override val nl
        get() = { lang: AppLanguage ->
            when (lang) {
                is AppLanguage.Dutch -> "https://www.food-nl.example/klantenservice/contact-ons"
                is AppLanguage.English -> "https://www.food-nl.example/en/customerservice/contact-us"
                is AppLanguage.German -> "https://www.food-nl.example/de/kundenservice/kontaktiere-uns"
                is AppLanguage.French -> "https://www.food-nl.example/fr/service-clientele/contact"
                is AppLanguage.Polish -> "https://www.food-nl.example/pl/obsluga-klienta/kontakt"
                is AppLanguage.Bulgarian -> "https://www.food-nl.example/bg/obslujvaneklienti/vruzka-s-nas"
                is AppLanguage.Italian -> "https://www.food-nl.example/it/assistenza-clienti/contattaci"
                is AppLanguage.Danish -> "https://www.food-nl.example/da/kundeservice/kontakt-os"
                is AppLanguage.Spanish, is AppLanguage.Catalan, is AppLanguage.Hebrew, is AppLanguage.Slovak ->
                    "https://www.food-nl.example/en/customerservice/contact-us"
            }
        }
    override val pl
        get() = { lang: AppLanguage ->
            when (lang) {
                is AppLanguage.Dutch -> "https://www.food-pl.example/nl/klantenservice/contact-ons"
                is AppLanguage.English -> "https://www.food-pl.example/en/customerservice/contact-us"
                is AppLanguage.German -> "https://www.food-pl.example/de/kundenservice/kontaktiere-uns"
                is AppLanguage.French -> "https://www.food-pl.example/fr/service-clientele/contact"
                is AppLanguage.Polish -> "https://www.food-pl.example/obsluga-klienta/kontakt"
                is AppLanguage.Bulgarian -> "https://www.food-pl.example/bg/obslujvaneklienti/vruzka-s-nas"
                is AppLanguage.Italian -> "https://www.food-pl.example/it/assistenza-clienti/contattaci"
                is AppLanguage.Danish -> "https://www.food-pl.example/da/kundeservice/kontakt-os"
                is AppLanguage.Spanish, is AppLanguage.Catalan, is AppLanguage.Hebrew, is AppLanguage.Slovak ->
                    "https://www.food-pl.example/en/customerservice/contact-us"
            }
        }
    /**
     * sk has only two distinct pages: Slovak gets the root-level page, and English and every other
     * language land on the /en/ page. Its host has no www prefix, unlike the other fixed-host
     * mappings.
     */
    override val sk
        get() = { lang: AppLanguage ->
            when (lang) {
                is AppLanguage.Slovak -> "https://food-sk.example/zakaznicka-podpora/kontakt"
                is AppLanguage.English -> "https://food-sk.example/en/customerservice/contact-us"
                is AppLanguage.Dutch, is AppLanguage.German, is AppLanguage.French, is AppLanguage.Polish,
                is AppLanguage.Bulgarian, is AppLanguage.Italian, is AppLanguage.Danish, is AppLanguage.Spanish,
                is AppLanguage.Catalan, is AppLanguage.Hebrew ->
                    "https://food-sk.example/en/customerservice/contact-us"
            }
        }

}
