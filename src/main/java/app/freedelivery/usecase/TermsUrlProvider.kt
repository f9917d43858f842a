/*
 * Picks the URL of the free-delivery promotion terms page for one country code and the app
 * language. The language is read once from the LanguageRepository state when the provider is
 * built. Each read of termsUrl builds a CountryTermsUrls for the stored country code and calls
 * get(), inherited from CountryCodeProvider, to obtain a function from language to URL. That
 * function is then invoked with the stored language. Each country override below maps the
 * languages it supports to a localized page and sends every other language to a fallback URL.
 */
package app.freedelivery.usecase

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.core.AppLanguage
import app.core.LanguageRepository
import app.core.LocaleState

/**
 * Provides URLs for "free delivery" promotion terms.
 */
internal class TermsUrlProvider(
    private val countryCode: CountryCode,
    appLocaleManager: LanguageRepository,
) {
    /**
     * The language is read once at construction, so later locale changes are not picked up by
     * this instance.
     */
    private val language = appLocaleManager.stateFlow.value.appLanguage

    /**
     * Recomputed on every read, because a new CountryTermsUrls and a new lambda are created each
     * time. The language is still the one captured at construction. For example, country ch with
     * French captured yields the French conditions page.
     */
    val termsUrl: String
        get() = CountryTermsUrls(countryCode).get().invoke(language)

    /**
     * Extends CountryCodeProvider with a function from AppLanguage to String as its type argument,
     * so each country property below is a lambda rather than a plain URL.
     */
    private class CountryTermsUrls(countryCode: CountryCode) :
        CountryCodeProvider<(AppLanguage) -> String>(countryCode) {

        // The when checks AppLanguage subtypes in order, and German and French each get their own
        // page. Any other language, Dutch for instance, falls through to the English page.
        override val ch: (AppLanguage) -> String
            get() = { language ->
                when (language) {
                    is AppLanguage.German -> {
                        "https://www.food-ch.example/plus/90-tage-gratis-lieferung-agb"
                    }

                    is AppLanguage.French -> {
                        "https://www.food-ch.example/fr/plus/90-jours-livraison-gratuite-conditions-generales"
                    }

                    else -> { // default being `is AppLanguage.English`
                        "https://www.food-ch.example/en/plus/90-days-free-delivery-terms-conditions"
                    }
                }
            }

        // Only Dutch gets a localized page, and German or French fall back to the English URL.
        override val nl: (AppLanguage) -> String
            get() = { language ->
                when (language) {
                    is AppLanguage.Dutch -> {
                        "https://www.food-nl.example/plus/90-dagen-gratis-bezorging-voorwaarden"
                    }

                    else -> { // default being `is AppLanguage.English`
                        "https://www.food-nl.example/en/plus/90-days-free-delivery-terms-conditions"
                    }
                }
            }

        // German is not matched here, so a German app language resolves to the English page for
        // this mapping.
        override val be: (AppLanguage) -> String
            get() = { language ->
                when (language) {
                    is AppLanguage.Dutch -> {
                        "https://www.food-intl.example/be/plus/90-dagen-gratis-levering-voorwaarden"
                    }

                    is AppLanguage.French -> {
                        "https://www.food-intl.example/be-fr/plus/90-jours-livraison-gratuite-conditions-generales"
                    }

                    else -> { // default being `is AppLanguage.English`
                        "https://www.food-intl.example/be-en/plus/90-days-free-delivery-terms-conditions"
                    }
                }
            }

        // Maps German and French like ch does, but uses a shared host with country-prefixed paths.
        override val lu: (AppLanguage) -> String
            get() = { language ->
                when (language) {
                    is AppLanguage.German -> {
                        "https://www.food-intl.example/lu-de/plus/90-tage-gratis-lieferung-agb"
                    }

                    is AppLanguage.French -> {
                        "https://www.food-intl.example/lu/plus/90-jours-livraison-gratuite-conditions-generales"
                    }

                    else -> { // default being `is AppLanguage.English`
                        "https://www.food-intl.example/lu-en/plus/90-days-free-delivery-terms-conditions"
                    }
                }
            }

        // Ignores the language, so every language, English included, gets the same German-language
        // page.
        override val de: (AppLanguage) -> String
            get() = { "https://www.food-de.example/plus/90-tage-gratis-lieferung-agb/" }

        // The English branch and the fallback return the same URL, so only Polish changes the
        // result.
        override val pl: (AppLanguage) -> String
            get() = { language ->
                when (language) {
                    is AppLanguage.English -> {
                        "https://www.food-pl.example/en/plus/90-days-free-delivery-terms-conditions"
                    }

                    is AppLanguage.Polish -> {
                        "https://www.food-pl.example/plus/90-dni-darmowej-dostawy-warunki-promocji"
                    }

                    else -> {
                        "https://www.food-pl.example/en/plus/90-days-free-delivery-terms-conditions"
                    }
                }
            }

        // Has the same shape as pl: English and any unlisted language share one URL, and only
        // Slovak differs.
        override val sk: (AppLanguage) -> String
            get() = { language ->
                when (language) {
                    is AppLanguage.English -> "https://www.food-sk.example/en/plus/90-days-free-delivery-terms-conditions"
                    is AppLanguage.Slovak -> "https://www.food-sk.example/plus/90-dni-dorucenia-zadarmo-pravidla-podmienky"
                    else -> "https://www.food-sk.example/en/plus/90-days-free-delivery-terms-conditions"
                }
            }

        // Returns an empty string for every language.
        override val ie: (AppLanguage) -> String
            get() = { "" }

        // The English branch and the fallback coincide, and only German gets its own page.
        override val at: (AppLanguage) -> String
            get() = { language ->
                when (language) {
                    is AppLanguage.English -> {
                        "https://www.food-at.example/en/plus/90-days-free-delivery-terms-conditions"
                    }
                    is AppLanguage.German -> {
                        "https://www.food-at.example/plus/90-tage-gratis-lieferung-agb"
                    }
                    else -> {
                        "https://www.food-at.example/en/plus/90-days-free-delivery-terms-conditions"
                    }
                }
            }

        // Unlike the other overrides, this is an initialized property rather than a getter. One
        // lambda is therefore stored per instance instead of one being created per read, and it
        // ignores the language.
        override val uk: (AppLanguage) -> String =
            { "https://www.food-uk.example/promo/free-delivery-pass/terms-and-conditions" }

        // Only Danish differs from the English fallback.
        override val dk: (AppLanguage) -> String
            get() = { language ->
                when (language) {
                    is AppLanguage.English -> "https://www.food-dk.example/en/plus/90-days-free-delivery-terms-conditions"
                    is AppLanguage.Danish -> "https://www.food-dk.example/plus/90-dage-gratis-levering-vilkaar-betingelser"
                    else -> "https://www.food-dk.example/en/plus/90-days-free-delivery-terms-conditions"
                }
            }
        // Returns an empty string whatever the language, as ie, it and ca also do.
        override val es: (AppLanguage) -> String
            get() = { "" }
        // Only Bulgarian gets a localized page, and all other languages, English included, get the
        // bg-en URL.
        override val bg: (AppLanguage) -> String
            get() = { language ->
                when (language) {
                    is AppLanguage.English -> "https://www.food-intl.example/bg-en/plus/90-days-free-delivery-terms-conditions"
                    is AppLanguage.Bulgarian -> "https://www.food-intl.example/bg/plus/90-dnevna-bezplatna-dostavka-srokove-uslovija"
                    else -> "https://www.food-intl.example/bg-en/plus/90-days-free-delivery-terms-conditions"
                }
            }
        override val it: (AppLanguage) -> String
            get() = { "" }

        override val ca: (AppLanguage) -> String
            get() = { "" }
    }
}
