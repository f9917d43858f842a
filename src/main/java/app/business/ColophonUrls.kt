/*
 * Maps each supported country to a function that turns the app language into the address of that
 * country's legal-information page. Each country is one override of a CountryCodeProvider
 * property, and each returns a bound reference to one of the private mapping functions. Those
 * functions pick a path for the language and then append querySuffix. Some countries ignore the
 * language and return a single address. The rest pick a localized path, and their own language
 * usually sits at the site root.
 */
package app.business

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.core.AppLanguage
import app.core.AppLanguage.Bulgarian
import app.core.AppLanguage.Catalan
import app.core.AppLanguage.Danish
import app.core.AppLanguage.German
import app.core.AppLanguage.English
import app.core.AppLanguage.Spanish
import app.core.AppLanguage.French
import app.core.AppLanguage.Hebrew
import app.core.AppLanguage.Italian
import app.core.AppLanguage.Dutch
import app.core.AppLanguage.Polish
import app.core.AppLanguage.Slovak
import app.flags.Team
import function.Lambda1

/**
 * The type argument of CountryCodeProvider is a function from AppLanguage to String, so every
 * country property hands out a lookup rather than a fixed URL. The constructor's countryCode goes
 * straight to the superclass.
 */
class ColophonUrls(
    countryCode: CountryCode,
) : CountryCodeProvider<Lambda1<AppLanguage, String>>(countryCode) {
    // Appended to every colophon URL.
    private val querySuffix = "?stripMe=true"

    override val team: Team = Team.CORE

    override val at: Lambda1<AppLanguage, String> get() = this::austriaLegalUrl
    override val be: Lambda1<AppLanguage, String> get() = this::belgiumLegalUrl
    override val bg: Lambda1<AppLanguage, String> get() = this::bulgariaLegalUrl
    override val ch: Lambda1<AppLanguage, String> get() = this::switzerlandLegalUrl
    override val `de`: Lambda1<AppLanguage, String> get() = this::germanyLegalUrl
    override val dk: Lambda1<AppLanguage, String> get() = this::denmarkLegalUrl
    override val es: Lambda1<AppLanguage, String> get() = this::spainLegalUrl
    override val ie: Lambda1<AppLanguage, String> get() = this::irelandLegalUrl
    override val it: Lambda1<AppLanguage, String> get() = this::italyLegalUrl
    override val lu: Lambda1<AppLanguage, String> get() = this::luxembourgLegalUrl
    override val nl: Lambda1<AppLanguage, String> get() = this::netherlandsLegalUrl
    override val pl: Lambda1<AppLanguage, String> get() = this::polandLegalUrl
    override val sk: Lambda1<AppLanguage, String> get() = this::slovakLegalUrl
    override val uk: Lambda1<AppLanguage, String> get() = this::ukLegalUrl
    override val ca: Lambda1<AppLanguage, String> get() = todoCa(de)

    /**
     * The language is ignored, so every AppLanguage gets the same address with the suffix
     * appended.
     */
    private fun ukLegalUrl(ignore: AppLanguage) = "https://www.orders-gb.example/info/legal-information" + querySuffix

    /**
     * The when has no else branch, which only compiles because it covers every AppLanguage
     * subtype. Adding a language therefore forces an update here and in the other exhaustive
     * mappings. German maps to the site root /impressum. English, Catalan, Spanish, Hebrew and
     * Slovak all fall back to /en/colofon.
     */
    private fun austriaLegalUrl(appLanguage: AppLanguage) = when (appLanguage) {
        is German -> "https://www.orders-austria.example/impressum"
        is English -> "https://www.orders-austria.example/en/colofon"
        is Catalan, is Spanish -> "https://www.orders-austria.example/en/colofon"
        is Bulgarian -> "https://www.orders-austria.example/bg/pravna-informatsia"
        is Danish -> "https://www.orders-austria.example/da/kolofon"
        is Dutch -> "https://www.orders-austria.example/nl/colofon"
        is French -> "https://www.orders-austria.example/fr/colofon"
        is Hebrew -> "https://www.orders-austria.example/en/colofon"
        is Italian -> "https://www.orders-austria.example/it/colofone"
        is Polish -> "https://www.orders-austria.example/pl/o-nas"
        is Slovak -> "https://www.orders-austria.example/en/colofon"
    } + querySuffix

    private fun belgiumLegalUrl(appLanguage: AppLanguage) = when (appLanguage) {
        is German -> "https://www.orders-intl.example/be-de/impressum"
        is English -> "https://www.orders-intl.example/be-en/colofon"
        is Catalan, is Spanish -> "https://www.orders-intl.example/be-en/colofon"
        is Italian -> "https://www.orders-intl.example/be-it/colofone"
        is Bulgarian -> "https://www.orders-intl.example/be-bg/pravna-informatsia"
        is Danish -> "https://www.orders-intl.example/be-da/kolofon"
        is Dutch -> "https://www.orders-intl.example/be/colofon"
        is French -> "https://www.orders-intl.example/be-fr/colofon"
        is Hebrew -> "https://www.orders-intl.example/be-en/colofon"
        is Polish -> "https://www.orders-intl.example/be-pl/o-nas"
        is Slovak -> "https://www.orders-intl.example/be-en/colofon"
    } + querySuffix

    /**
     * Bulgarian is the language that gets the bare /bg/ segment here. Every other language gets a
     * bg-xx prefix, and English, Catalan, Spanish, Hebrew and Slovak share bg-en.
     */
    private fun bulgariaLegalUrl(appLanguage: AppLanguage) = when (appLanguage) {
        is German -> "https://www.orders-intl.example/bg-de/impressum"
        is English -> "https://www.orders-intl.example/bg-en/colofon"
        is Catalan, is Spanish -> "https://www.orders-intl.example/bg-en/colofon"
        is Italian -> "https://www.orders-intl.example/bg-it/colofone"
        is Bulgarian -> "https://www.orders-intl.example/bg/pravna-informatsia"
        is Danish -> "https://www.orders-intl.example/bg-da/kolofon"
        is Dutch -> "https://www.orders-intl.example/bg-nl/colofon"
        is French -> "https://www.orders-intl.example/bg-fr/colofon"
        is Hebrew -> "https://www.orders-intl.example/bg-en/colofon"
        is Polish -> "https://www.orders-intl.example/bg-pl/o-nas"
        is Slovak -> "https://www.orders-intl.example/bg-en/colofon"
    } + querySuffix

    /**
     * This follows the Austria layout on its own domain. German is served at the root /impressum,
     * and the languages without a page of their own fall back to /en/colofon.
     */
    private fun switzerlandLegalUrl(appLanguage: AppLanguage) = when (appLanguage) {
        is German -> "https://www.orders-swiss.example/impressum"
        is English -> "https://www.orders-swiss.example/en/colofon"
        is Catalan, is Spanish -> "https://www.orders-swiss.example/en/colofon"
        is Italian -> "https://www.orders-swiss.example/it/colofone"
        is Bulgarian -> "https://www.orders-swiss.example/bg/pravna-informatsia"
        is Danish -> "https://www.orders-swiss.example/da/kolofon"
        is Dutch -> "https://www.orders-swiss.example/nl/colofon"
        is French -> "https://www.orders-swiss.example/fr/colofon"
        is Hebrew -> "https://www.orders-swiss.example/en/colofon"
        is Polish -> "https://www.orders-swiss.example/pl/o-nas"
        is Slovak -> "https://www.orders-swiss.example/en/colofon"
    } + querySuffix

    private fun germanyLegalUrl(appLanguage: AppLanguage) = when (appLanguage) {
        is German -> "https://www.orders-germany.example/impressum"
        is English -> "https://www.orders-germany.example/en/colofon"
        is Catalan, is Spanish -> "https://www.orders-germany.example/en/colofon"
        is Italian -> "https://www.orders-germany.example/it/colofone"
        is Bulgarian -> "https://www.orders-germany.example/bg/pravna-informatsia"
        is Danish -> "https://www.orders-germany.example/da/kolofon"
        is Dutch -> "https://www.orders-germany.example/nl/colofon"
        is French -> "https://www.orders-germany.example/fr/colofon"
        is Hebrew -> "https://www.orders-germany.example/en/colofon"
        is Polish -> "https://www.orders-germany.example/pl/o-nas"
        is Slovak -> "https://www.orders-germany.example/en/colofon"
    } + querySuffix

    /**
     * Danish is served at the root /kolofon, while German moves under /de/impressum. The other
     * languages keep the usual prefix pattern.
     */
    private fun denmarkLegalUrl(appLanguage: AppLanguage) = when (appLanguage) {
        is German -> "https://www.orders-danish.example/de/impressum"
        is English -> "https://www.orders-danish.example/en/colofon"
        is Catalan, is Spanish -> "https://www.orders-danish.example/en/colofon"
        is Italian -> "https://www.orders-danish.example/it/colofone"
        is Bulgarian -> "https://www.orders-danish.example/bg/pravna-informatsia"
        is Danish -> "https://www.orders-danish.example/kolofon"
        is Dutch -> "https://www.orders-danish.example/nl/colofon"
        is French -> "https://www.orders-danish.example/fr/colofon"
        is Hebrew -> "https://www.orders-danish.example/en/colofon"
        is Polish -> "https://www.orders-danish.example/pl/o-nas"
        is Slovak -> "https://www.orders-danish.example/en/colofon"
    } + querySuffix

    /**
     * Only Catalan gets the /es/ path. Every other language, Spanish included, goes to the root.
     * Because of the else branch, a newly added language lands here silently instead of causing a
     * compile error.
     */
    private fun spainLegalUrl(appLanguage: AppLanguage) = when (appLanguage) {
        is Catalan -> "https://www.orders-spain.example/es/info/legal-information"
        else -> "https://www.orders-spain.example/info/legal-information"
    } + querySuffix

    /**
     * The language is ignored, so one address is returned for all of them.
     */
    private fun irelandLegalUrl(ignore: AppLanguage) = "https://www.orders-irish.example/info/legal-information" + querySuffix

    /**
     * The language is ignored. The path mixes an Italian segment with an English one, and it is
     * used exactly as written.
     */
    private fun italyLegalUrl(ignore: AppLanguage) = "https://www.orders-italy.example/informazioni/legal-information" + querySuffix

    /**
     * The block body returns the same kind of lookup as the expression-bodied mappings. French
     * gets the bare /lu/ segment. The other languages use lu-xx, with English, Catalan, Spanish,
     * Hebrew and Slovak sharing lu-en.
     */
    private fun luxembourgLegalUrl(appLanguage: AppLanguage): String {
        return when (appLanguage) {
            is German -> "https://www.orders-intl.example/lu-de/impressum"
            is English -> "https://www.orders-intl.example/lu-en/colofon"
            is Catalan, is Spanish -> "https://www.orders-intl.example/lu-en/colofon"
            is Italian -> "https://www.orders-intl.example/lu-it/colofone"
            is Bulgarian -> "https://www.orders-intl.example/lu-bg/pravna-informatsia"
            is Danish -> "https://www.orders-intl.example/lu-da/kolofon"
            is Dutch -> "https://www.orders-intl.example/lu-nl/colofon"
            is French -> "https://www.orders-intl.example/lu/colofon"
            is Hebrew -> "https://www.orders-intl.example/lu-en/colofon"
            is Polish -> "https://www.orders-intl.example/lu-pl/o-nas"
            is Slovak -> "https://www.orders-intl.example/lu-en/colofon"
        } + querySuffix
    }

    /**
     * The branches are in a different order from the other mappings, but all twelve languages are
     * still covered, so the when stays exhaustive. Dutch is at the root /colofon, and Spanish,
     * Catalan, Hebrew and Slovak share /en/colofon.
     */
    private fun netherlandsLegalUrl(appLanguage: AppLanguage) = when (appLanguage) {
        is English -> "https://www.orders-dutch.example/en/colofon"
        is German -> "https://www.orders-dutch.example/de/impressum"
        is Spanish -> "https://www.orders-dutch.example/en/colofon"
        is Catalan -> "https://www.orders-dutch.example/en/colofon"
        is French -> "https://www.orders-dutch.example/fr/colofon"
        is Polish -> "https://www.orders-dutch.example/pl/o-nas"
        is Hebrew -> "https://www.orders-dutch.example/en/colofon"
        is Dutch -> "https://www.orders-dutch.example/colofon"
        is Bulgarian -> "https://www.orders-dutch.example/bg/pravna-informatsia"
        is Italian -> "https://www.orders-dutch.example/it/colofone"
        is Slovak -> "https://www.orders-dutch.example/en/colofon"
        is Danish -> "https://www.orders-dutch.example/da/kolofon"
    } + querySuffix

    /**
     * Polish is served at the root /o-nas, while German moves to /de/impressum. English, Catalan,
     * Spanish, Hebrew and Slovak fall back to /en/colofon.
     */
    private fun polandLegalUrl(appLanguage: AppLanguage) = when (appLanguage) {
        is German -> "https://www.orders-polish.example/de/impressum"
        is English -> "https://www.orders-polish.example/en/colofon"
        is Catalan, is Spanish -> "https://www.orders-polish.example/en/colofon"
        is Italian -> "https://www.orders-polish.example/it/colofone"
        is Bulgarian -> "https://www.orders-polish.example/bg/pravna-informatsia"
        is Danish -> "https://www.orders-polish.example/da/kolofon"
        is Dutch -> "https://www.orders-polish.example/nl/colofon"
        is French -> "https://www.orders-polish.example/fr/colofon"
        is Hebrew -> "https://www.orders-polish.example/en/colofon"
        is Polish -> "https://www.orders-polish.example/o-nas"
        is Slovak -> "https://www.orders-polish.example/en/colofon"
    } + querySuffix

    /**
     * Only Slovak maps to the root /colofon. The other eleven languages are listed one by one
     * instead of using else, so a newly added language still fails to compile here until it is
     * placed. Both branches get querySuffix appended.
     */
    private fun slovakLegalUrl(appLanguage: AppLanguage) = when (appLanguage) {
        is Slovak -> "https://www.orders-slovak.example/colofon"
        is Bulgarian, is Catalan, is Danish, is Dutch, is English, is French, is German, is Hebrew, is Italian, is Polish, is Spanish -> "https://www.orders-slovak.example/en/colofon"
    } + querySuffix
}
