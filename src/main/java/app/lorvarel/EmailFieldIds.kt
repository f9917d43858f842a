/*
 * Gives the email field id for each country code to CountryCodeProvider. Ten countries take their
 * id from emailLtaFieldIdConfig, so they all return one shared value. ca, es, ie, it and uk each
 * switch between a LIVE literal and a fallback literal. Both the delegation and the session switch
 * live in getters, so the result follows the current config and session on every read.
 */
package app.lorvarel

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.config4.ChatWidgetIdProvider
import app.environment.ConsumerSession

class EmailFieldIds(
    countryCode: CountryCode,
    private val environment: ConsumerSession,
    private val emailLtaFieldIdConfig: ChatWidgetIdProvider
) : CountryCodeProvider<String>(countryCode) {

    /**
     * Delegates to the injected provider on each read. Giving these countries separate ids would
     * mean replacing the delegation with literals like those further down.
     */
    override val at: String get() = emailLtaFieldIdConfig.id

    override val be: String get() = emailLtaFieldIdConfig.id

    override val bg: String get() = emailLtaFieldIdConfig.id

    override val ca: String
        get() = when (environment) {
            // The else arm covers every non-LIVE session, so only an exact LIVE match returns the
            // first id.
            ConsumerSession.LIVE      -> "24654318423447"
            else                      -> "23336173017239"
        }

    override val ch: String get() = emailLtaFieldIdConfig.id

    override val de: String get() = emailLtaFieldIdConfig.id

    override val dk: String get() = emailLtaFieldIdConfig.id

    override val lu: String get() = emailLtaFieldIdConfig.id

    override val nl: String get() = emailLtaFieldIdConfig.id

    override val pl: String get() = emailLtaFieldIdConfig.id

    override val sk: String get() = emailLtaFieldIdConfig.id

    override val es: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "25071822"
            else                      -> "28046560240913"
        }

    override val ie: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "25269702"
            else                      -> "16225369864081"
        }

    override val it: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "114095201531"
            else                      -> "360001889298"
        }

    override val uk: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "23762152"
            else                      -> "26538792"
        }

}
