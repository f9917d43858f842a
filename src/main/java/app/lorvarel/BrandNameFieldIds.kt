/*
 * Resolves a field id string for each country code and passes the constructor's country code to
 * CountryCodeProvider. Ten countries (at, be, bg, ch, de, dk, lu, nl, pl, sk) forward to the
 * injected brandNameLtaFieldIdConfig. The other five (ca, es, ie, it and uk) each choose between
 * two fixed literals based on the session. Every value is a custom getter without a backing field,
 * so the config id and the session check run again on each read.
 */
package app.lorvarel

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.config4.AnalyticsKeyProvider
import app.environment.ConsumerSession

class BrandNameFieldIds(
    countryCode: CountryCode,
    private val environment: ConsumerSession,
    private val brandNameLtaFieldIdConfig: AnalyticsKeyProvider
) : CountryCodeProvider<String>(countryCode) {

    /**
     * This getter and the nine like it return the same config id, so those ten countries can only
     * differ if one of them stops delegating.
     */
    override val at: String get() = brandNameLtaFieldIdConfig.id

    override val be: String get() = brandNameLtaFieldIdConfig.id

    override val bg: String get() = brandNameLtaFieldIdConfig.id

    override val ca: String
        get() = when (environment) {
            // Only ConsumerSession.LIVE gets the first literal. Any other session value, including
            // one added to the enum later, takes the else branch.
            ConsumerSession.LIVE      -> "32631971825175"
            else                      -> "32631986198807"
        }

    override val ch: String get() = brandNameLtaFieldIdConfig.id

    override val de: String get() = brandNameLtaFieldIdConfig.id

    override val dk: String get() = brandNameLtaFieldIdConfig.id

    override val lu: String get() = brandNameLtaFieldIdConfig.id

    override val nl: String get() = brandNameLtaFieldIdConfig.id

    override val pl: String get() = brandNameLtaFieldIdConfig.id

    override val sk: String get() = brandNameLtaFieldIdConfig.id

    override val es: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "35963639317265"
            else                      -> "35963671894929"
        }

    override val ie: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "35963544419601"
            else                      -> "35963633357457"
        }

    override val it: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "27941700780189"
            else                      -> "27941687507101"
        }

    override val uk: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "5020378786973"
            else                      -> "5019802652573"
        }

}
