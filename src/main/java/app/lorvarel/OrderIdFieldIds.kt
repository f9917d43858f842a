/*
 * Provides the order-id field id for each country code to CountryCodeProvider. For ten countries
 * the value comes from orderIdLtaFieldIdConfig, so those countries share one id supplied from
 * outside. For ca, es, ie, it and uk the value is one of two literals chosen by whether the
 * session is LIVE. Because every member is a getter, nothing is fixed when the object is built.
 */
package app.lorvarel

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.config4.AdsAccountIdProvider
import app.environment.ConsumerSession

class OrderIdFieldIds(
    countryCode: CountryCode,
    private val environment: ConsumerSession,
    private val orderIdLtaFieldIdConfig: AdsAccountIdProvider
) : CountryCodeProvider<String>(countryCode) {

    /**
     * Reads the injected provider's id at call time. Each of the ten delegating getters does the
     * same, so they always agree with one another.
     */
    override val at: String get() = orderIdLtaFieldIdConfig.id

    override val be: String get() = orderIdLtaFieldIdConfig.id

    override val bg: String get() = orderIdLtaFieldIdConfig.id

    override val ca: String
        get() = when(environment) {
            // Only LIVE yields the first literal. The else arm catches all other sessions, so the
            // when is exhaustive without listing them.
            ConsumerSession.LIVE      -> "31451586816151"
            else                      ->  "31451572289815"
        }

    override val ch: String get() = orderIdLtaFieldIdConfig.id

    override val de: String get() = orderIdLtaFieldIdConfig.id

    override val dk: String get() = orderIdLtaFieldIdConfig.id

    override val lu: String get() = orderIdLtaFieldIdConfig.id

    override val nl: String get() = orderIdLtaFieldIdConfig.id

    override val pl: String get() = orderIdLtaFieldIdConfig.id

    override val sk: String get() = orderIdLtaFieldIdConfig.id

    override val es: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "35964527207825"
            else                      -> "35963422610449"
        }

    override val ie: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "35963460663697"
            else                      -> "35963535054609"
        }

    override val it: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "26674178296349"
            else                      -> "26674135430429"
        }

    override val uk: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "22513541495325"
            else                      -> "22513537876253"
        }

}
