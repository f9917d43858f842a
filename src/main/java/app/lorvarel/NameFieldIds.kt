/*
 * Looks up the name field id for each country code on behalf of CountryCodeProvider. Ten countries
 * (at, be, bg, ch, de, dk, lu, nl, pl, sk) forward to nameLtaFieldIdConfig.id. ca, es, ie, it and
 * uk each choose one of two hard-coded ids by session. No getter stores a result, so both the
 * provider id and the session branch are evaluated on every access.
 */
package app.lorvarel

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.config4.PushSenderIdProvider
import app.environment.ConsumerSession

class NameFieldIds(
    countryCode: CountryCode,
    private val environment: ConsumerSession,
    private val nameLtaFieldIdConfig: PushSenderIdProvider
) : CountryCodeProvider<String>(countryCode) {

    /**
     * Same provider id for all ten delegating countries, read fresh on each access rather than
     * captured at construction.
     */
    override val at: String get() = nameLtaFieldIdConfig.id

    override val be: String get() = nameLtaFieldIdConfig.id

    override val bg: String get() = nameLtaFieldIdConfig.id

    override val ca: String
        get() = when (environment) {
            // The first id is returned only for ConsumerSession.LIVE. Every other session, now or
            // added later, falls to the second.
            ConsumerSession.LIVE      -> "32037989969815"
            else                      -> "29095345882519"
        }

    override val ch: String get() = nameLtaFieldIdConfig.id

    override val de: String get() = nameLtaFieldIdConfig.id

    override val dk: String get() = nameLtaFieldIdConfig.id

    override val lu: String get() = nameLtaFieldIdConfig.id

    override val nl: String get() = nameLtaFieldIdConfig.id

    override val pl: String get() = nameLtaFieldIdConfig.id

    override val sk: String get() = nameLtaFieldIdConfig.id

    override val es: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "28213565367697"
            else                      -> "28046608673937"
        }

    override val ie: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "27703859315729"
            else                      -> "27703934975889"
        }

    override val it: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "21496264081437"
            else                      -> "21495888779677"
        }

    override val uk: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "19443908220573"
            else                      -> "19443914157213"
        }

}
