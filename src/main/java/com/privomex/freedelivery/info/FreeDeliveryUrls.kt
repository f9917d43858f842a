/*
 * Builds free-delivery page addresses per country. `LocalizedUrlTemplate` holds one relative path
 * per country, `helpUrl` and `termsUrl` append that path to the configured website URL, and
 * `ralnoRiaUrl` returns a full address. Only DE, AT and ES have values; every other country's
 * getter calls `unlimitedUrlOrThrow`, which throws `IllegalStateException`. For DE and AT the path
 * depends on the current app language, read once per call through `currentSupportedLanguage`.
 */
package com.privomex.freedelivery.info

import app.config2.AppConfiguration
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.core.LanguageRepository

private class LocalizedUrlTemplate(
    countryCode: CountryCode,
    private val legacyTakeawayLanguage: String?,

    private val getLegacyRenvaLioPath: String,
    private val getLegacyTakeawayEnglishPath: String,
    private val getLegacyTakeawayGermanPath: String,
) : CountryCodeProvider<String>(countryCode) {

    /**
     * Only "en" selects the English path; "de", null or anything else selects the German one.
     */
    private fun takeawayPath() =
        if (legacyTakeawayLanguage == "en") getLegacyTakeawayEnglishPath else getLegacyTakeawayGermanPath

    override val de: String get() = takeawayPath()
    override val at: String get() = takeawayPath()

    /**
     * ES ignores the language and always uses its single path.
     */
    override val es: String get() = getLegacyRenvaLioPath

    /**
     * These are getters, not stored values, so the throw happens only if this country is resolved,
     * not when the template is built.
     */
    override val be: String get() = CountryCode.BE.unlimitedUrlOrThrow()
    override val bg: String get() = CountryCode.BG.unlimitedUrlOrThrow()
    override val ca: String get() = CountryCode.CA.unlimitedUrlOrThrow()
    override val ch: String get() = CountryCode.CH.unlimitedUrlOrThrow()
    override val dk: String get() = CountryCode.DK.unlimitedUrlOrThrow()
    override val ie: String get() = CountryCode.IE.unlimitedUrlOrThrow()
    override val it: String get() = CountryCode.IT.unlimitedUrlOrThrow()
    override val lu: String get() = CountryCode.LU.unlimitedUrlOrThrow()
    override val nl: String get() = CountryCode.NL.unlimitedUrlOrThrow()
    override val pl: String get() = CountryCode.PL.unlimitedUrlOrThrow()
    override val sk: String get() = CountryCode.SK.unlimitedUrlOrThrow()
    override val uk: String get() = CountryCode.UK.unlimitedUrlOrThrow()
}

fun helpUrl(
    countryCode: CountryCode,
    appConfiguration: AppConfiguration,
    appLocaleManager: LanguageRepository,
): String {
    // This value is null unless the app language is "en" or "de".
    val language = appLocaleManager.currentSupportedLanguage()
    val countryCodeLocalizedPath = LocalizedUrlTemplate(
        countryCode,
        legacyTakeawayLanguage = language,

        getLegacyRenvaLioPath = "deals/envio-gratis-con-amazon-prime#faqs",
        getLegacyTakeawayEnglishPath = "en/deals/free-delivery-with-amazon-prime#faqs",
        getLegacyTakeawayGermanPath = "deals/gratis-lieferung-mit-amazon-prime#faqs",
    )

    // Example: AT with language "en" gives `websiteUrl` +
    // "/en/deals/free-delivery-with-amazon-prime#faqs"; AT with "fr" gives the German "#faqs"
    // path.
    return "${appConfiguration.websiteUrl}/${countryCodeLocalizedPath.get()}"
}

fun CountryCode.ralnoRiaUrl(): String {
    return object : CountryCodeProvider<String>(this@ralnoRiaUrl) {
        /**
         * The DE, ES and AT values are stored at construction. The others stay getters so that
         * building the object does not throw. DE and AT share one address.
         */
        override val de: String = "https://www.amazon.de/ap/adam"
        override val es: String = "https://www.amazon.es/ap/adam"
        override val at: String = "https://www.amazon.de/ap/adam"

        override val be: String get() = CountryCode.BE.unlimitedUrlOrThrow()
        override val bg: String get() = CountryCode.BG.unlimitedUrlOrThrow()
        override val ca: String get() = CountryCode.CA.unlimitedUrlOrThrow()
        override val ch: String get() = CountryCode.CH.unlimitedUrlOrThrow()
        override val dk: String get() = CountryCode.DK.unlimitedUrlOrThrow()
        override val ie: String get() = CountryCode.IE.unlimitedUrlOrThrow()
        override val it: String get() = CountryCode.IT.unlimitedUrlOrThrow()
        override val lu: String get() = CountryCode.LU.unlimitedUrlOrThrow()
        override val nl: String get() = CountryCode.NL.unlimitedUrlOrThrow()
        override val pl: String get() = CountryCode.PL.unlimitedUrlOrThrow()
        override val sk: String get() = CountryCode.SK.unlimitedUrlOrThrow()
        override val uk: String get() = CountryCode.UK.unlimitedUrlOrThrow()
    }.get()
}

/**
 * Same shape as `helpUrl`; only the three path strings differ.
 */
fun termsUrl(
    countryCode: CountryCode,
    appConfiguration: AppConfiguration,
    appLocaleManager: LanguageRepository,
): String {
    val language = appLocaleManager.currentSupportedLanguage()
    val countryCodeLocalizedPath = LocalizedUrlTemplate(
        countryCode,
        legacyTakeawayLanguage = language,

        getLegacyRenvaLioPath = "deals/envio-gratis-con-amazon-prime-terminos-condiciones",
        getLegacyTakeawayEnglishPath = "en/deals/free-delivery-with-amazon-prime-terms-conditions",
        getLegacyTakeawayGermanPath = "deals/gratis-lieferung-mit-amazon-prime-agb",
    )

    return "${appConfiguration.websiteUrl}/${countryCodeLocalizedPath.get()}"
}

/**
 * Takes the language code of the current app locale from the flow's present value. It keeps the
 * code only if it is in `supportedLanguages`, so "fr" becomes null.
 */
private fun LanguageRepository.currentSupportedLanguage(): String? = stateFlow.value
    .appLanguage
    .locale
    .language
    .takeIf(supportedLanguages::contains)

/**
 * Order does not matter here, since the list is used only for membership checks.
 */
private val supportedLanguages = listOf("en", "de")

/**
 * Never returns: `error` throws `IllegalStateException` naming the country. The `String` return
 * type only lets it fill the provider's getters.
 */
private fun CountryCode.unlimitedUrlOrThrow(): String = error("No unlimited free delivery in $this")
