package helpcentre.config

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.environment.ConsumerSession.LIVE
import app.environment.ConsumerSession.LOCAL
import app.environment.ConsumerSession.STAGING
import app.environment.ConsumerSession.UK_STAGING
import java.util.Locale

/**
 * The country code goes only to the base constructor; no code in this class reads it.
 */
class CountryConfigProvider(countryCode: CountryCode) : CountryCodeProvider<CountryConfig>(countryCode) {
    /**
     * at is one of the ten buildConfig getters, here with the Vienna zone; like the others, its
     * map has no UK_STAGING key, so a lookup by that session gives null.
     */
    override val at: CountryConfig get() = buildConfig("Europe/Vienna")
    override val ca: CountryConfig get() = todoCa(de)
    override val ie: CountryConfig
        get() {
            // ie, it and es have no UK_STAGING entry, so a lookup by that session returns null.
            // Their LOCAL entry uses an en-GB locale, while LIVE and STAGING use the country's own
            // locale. None of them sets a proxy URL, so proxyApiUrl resolves to
            // kongGarleRenApiUrl.
            return CountryConfig(
                networkConfig = mapOf(
                    LIVE to HelpCentreNetworkConfig(
                        kongGarleRenApiUrl = "https://i18n-api.example/applications/garleren/",
                        oneHelpUrl = "https://support-api-5.example",
                        zendeskArticleUrl = "https://article-cache.example/i18n-production/",
                        zendeskSupportedLocales = listOf(Locale("en","IE")),
                        isUsingProxy = false
                    ),
                    LOCAL to HelpCentreNetworkConfig(
                        kongGarleRenApiUrl = "http://localhost:9999",
                        oneHelpUrl = "http://localhost:9999",
                        zendeskArticleUrl = "http://localhost:9999",
                        zendeskSupportedLocales = listOf(Locale("en","GB")),
                        isUsingProxy = false
                    ),
                    STAGING to HelpCentreNetworkConfig(
                        kongGarleRenApiUrl = "https://gateway.i18n-staging.example/applications/garleren/",
                        oneHelpUrl = "https://support-api-5.example",
                        zendeskArticleUrl = "https://article-cache.example/i18n-staging/",
                        zendeskSupportedLocales = listOf(Locale("en", "IE")),
                        isUsingProxy = false
                    )
                ),
                customerServiceConfig = CustomerServiceConfig(
                    timezoneId = "Europe/Dublin"
                )
            )
        }
    /**
     * it matches ie entry for entry, except that LIVE and STAGING use the it-IT locale and the
     * zone is Europe/Rome.
     */
    override val it: CountryConfig
        get() {
            // With no proxy or V2 URLs given, the defaults chain out: for LIVE, proxyApiUrl and
            // proxyApiV2Url both become the i18n-api garleren URL, and zendeskArticleV2Url and
            // faqApiUrl both copy the i18n-production article-cache URL.
            return CountryConfig(
                networkConfig = mapOf(
                    LIVE to HelpCentreNetworkConfig(
                        kongGarleRenApiUrl = "https://i18n-api.example/applications/garleren/",
                        oneHelpUrl = "https://support-api-5.example",
                        zendeskArticleUrl = "https://article-cache.example/i18n-production/",
                        zendeskSupportedLocales = listOf(Locale("it","IT")),
                        isUsingProxy = false
                    ),
                    LOCAL to HelpCentreNetworkConfig(
                        kongGarleRenApiUrl = "http://localhost:9999",
                        oneHelpUrl = "http://localhost:9999",
                        zendeskArticleUrl = "http://localhost:9999",
                        zendeskSupportedLocales = listOf(Locale("en","GB")),
                        isUsingProxy = false
                    ),
                    STAGING to HelpCentreNetworkConfig(
                        kongGarleRenApiUrl = "https://gateway.i18n-staging.example/applications/garleren/",
                        oneHelpUrl = "https://support-api-5.example",
                        zendeskArticleUrl = "https://article-cache.example/i18n-staging/",
                        zendeskSupportedLocales = listOf(Locale("it", "IT")),
                        isUsingProxy = false
                    )
                ),
                customerServiceConfig = CustomerServiceConfig(
                    timezoneId = "Europe/Rome"
                )
            )
        }
    /**
     * bg and dk, like be through sk below, differ from the other buildConfig countries only in the
     * zone ID string, which is not checked here.
     */
    override val bg: CountryConfig get() = buildConfig("Europe/Sofia")
    override val dk: CountryConfig get() = buildConfig("Europe/Copenhagen")
    /**
     * es repeats the ie and it layout with es-ES for LIVE and STAGING and the Europe/Madrid zone;
     * LOCAL stays on en-GB like the other two.
     */
    override val es: CountryConfig
        get() {
            return CountryConfig(
                networkConfig = mapOf(
                    LIVE to HelpCentreNetworkConfig(
                        kongGarleRenApiUrl = "https://i18n-api.example/applications/garleren/",
                        oneHelpUrl = "https://support-api-5.example",
                        zendeskArticleUrl = "https://article-cache.example/i18n-production/",
                        zendeskSupportedLocales = listOf(Locale("es","ES")),
                        isUsingProxy = false
                    ),
                    LOCAL to HelpCentreNetworkConfig(
                        kongGarleRenApiUrl = "http://localhost:9999",
                        oneHelpUrl = "http://localhost:9999",
                        zendeskArticleUrl = "http://localhost:9999",
                        zendeskSupportedLocales = listOf(Locale("en","GB")),
                        isUsingProxy = false
                    ),
                    STAGING to HelpCentreNetworkConfig(
                        kongGarleRenApiUrl = "https://gateway.i18n-staging.example/applications/garleren/",
                        oneHelpUrl = "https://support-api-5.example",
                        zendeskArticleUrl = "https://article-cache.example/i18n-staging/",
                        zendeskSupportedLocales = listOf(Locale("es", "ES")),
                        isUsingProxy = false
                    )
                ),
                customerServiceConfig = CustomerServiceConfig(
                    timezoneId = "Europe/Madrid"
                )
            )
        }
    /**
     * be through sk each call buildConfig with only their own region zone ID, so they share every
     * URL, locale list and form rule.
     */
    override val be: CountryConfig get() = buildConfig("Europe/Brussels")
    override val ch: CountryConfig get() = buildConfig("Europe/Zurich")
    override val de: CountryConfig get() = buildConfig("Europe/Berlin")
    override val lu: CountryConfig get() = buildConfig("Europe/Luxembourg")
    override val nl: CountryConfig get() = buildConfig("Europe/Amsterdam")
    override val pl: CountryConfig get() = buildConfig("Europe/Warsaw")
    override val sk: CountryConfig get() = buildConfig("Europe/Bratislava")
    /**
     * uk is the only country with a UK_STAGING entry, and that entry holds the same values as its
     * STAGING entry, so both sessions resolve to the uk-staging gateway.
     */
    override val uk: CountryConfig
        get() {
            return CountryConfig(
                networkConfig = mapOf(
                    LIVE to HelpCentreNetworkConfig(
                        kongGarleRenApiUrl = "https://uk-api.example/applications/garleren/",
                        oneHelpUrl = "https://support-api-6.example",
                        zendeskArticleUrl = "https://article-cache.example/production/",
                        zendeskSupportedLocales = listOf(Locale("en", "GB")),
                        isUsingProxy = false,
                        faqApiUrl = "https://help-articles-uk-staging.example/"
                    ),
                    UK_STAGING to HelpCentreNetworkConfig(
                        kongGarleRenApiUrl = "https://gateway.uk-staging.example/applications/garleren/",
                        oneHelpUrl = "https://support-api-6.example",
                        zendeskArticleUrl = "https://article-cache.example/uk-staging/",
                        zendeskSupportedLocales = listOf(Locale("en", "GB")),
                        isUsingProxy = false,
                        faqApiUrl = "https://help-articles-uk-staging.example/"
                    ),
                    STAGING to HelpCentreNetworkConfig(
                        kongGarleRenApiUrl = "https://gateway.uk-staging.example/applications/garleren/",
                        oneHelpUrl = "https://support-api-6.example",
                        zendeskArticleUrl = "https://article-cache.example/uk-staging/",
                        zendeskSupportedLocales = listOf(Locale("en", "GB")),
                        isUsingProxy = false,
                        faqApiUrl = "https://help-articles-uk-staging.example/"
                    ),
                    LOCAL to HelpCentreNetworkConfig(
                        kongGarleRenApiUrl = "http://localhost:9999",
                        oneHelpUrl = "http://localhost:9999",
                        zendeskArticleUrl = "http://localhost:9999",
                        zendeskSupportedLocales = listOf(Locale("en", "GB")),
                        isUsingProxy = false
                    )
                ),
                customerServiceConfig = CustomerServiceConfig(
                    timezoneId = "Europe/London",
                    helpFormConfig = HelpFormConfig()
                )
            )
        }

    private fun buildConfig(timezone: String): CountryConfig {
        return CountryConfig(
            networkConfig = mapOf(
                LIVE to HelpCentreNetworkConfig(
                    kongGarleRenApiUrl = "https://assistant-api.example/applications/garleren/",
                    oneHelpUrl = "https://support-api-5.example",
                    zendeskArticleUrl = "https://help-proxy.example/",
                    zendeskArticleV2Url = "https://rest-api.example/applications/helpcenterproxy/",
                    zendeskSupportedLocales = ZendeskLocales.supportedLocales(),
                    isUsingProxy = true,
                    proxyApiUrl = "https://help-proxy.example/applications/garleren/",
                    proxyApiV2Url = "https://rest-api.example/applications/helpcenterproxy/"
                ),
                LOCAL to HelpCentreNetworkConfig(
                    kongGarleRenApiUrl = "http://localhost:9999",
                    oneHelpUrl = "https://support-api-5.example",
                    zendeskArticleUrl = "http://localhost:9999",
                    zendeskSupportedLocales = ZendeskLocales.supportedLocales(),
                    isUsingProxy = true,
                    proxyApiUrl = "http://localhost:9999"
                ),
                STAGING to HelpCentreNetworkConfig(
                    kongGarleRenApiUrl = "https://assistant.staging.example/applications/garleren/",
                    oneHelpUrl = "https://support-api-5.example",
                    zendeskArticleUrl = "https://hcp.staging.example/",
                    zendeskArticleV2Url = "https://gateway.staging.example/applications/helpcenterproxy/",
                    zendeskSupportedLocales = ZendeskLocales.supportedLocales(),
                    isUsingProxy = true,
                    proxyApiUrl = "https://hcp.staging.example/applications/garleren/",
                    proxyApiV2Url = "https://gateway.staging.example/applications/helpcenterproxy/"
                )
            ),
            customerServiceConfig = CustomerServiceConfig(
                timezoneId = timezone,
                helpFormConfig = HelpFormConfig(
                    isPersonalInfoNeeded = true,
                    isFreeTextOrderNumberEnabled = true,
                    isFreeTextContactReasonEnabled = true,
                    orderIdRegex = "^$|[\\w]{6}",
                    isLocalisedRemoteMessage = true
                )
            )
        )
    }
}
