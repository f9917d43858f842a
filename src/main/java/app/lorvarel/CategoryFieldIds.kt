/*
 * Maps each country code to a category field id for CountryCodeProvider. The at, be, bg, ch, de,
 * dk, lu, nl, pl and sk getters read categoryLtaFieldIdConfig.id, so all ten share whatever that
 * provider reports. ca, es, ie, it and uk each hold their own pair of literals and pick one by
 * session. Nothing is cached, so every read evaluates its getter again.
 */
package app.lorvarel

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.config4.HelpCentreIdProvider
import app.environment.ConsumerSession

class CategoryFieldIds(
    countryCode: CountryCode,
    private val environment: ConsumerSession,
    private val categoryLtaFieldIdConfig: HelpCentreIdProvider
) : CountryCodeProvider<String>(countryCode) {

    /**
     * The provider's id is read at access time, not at construction, so the next read of any of
     * these ten getters sees its current value.
     */
    override val at: String get() = categoryLtaFieldIdConfig.id

    override val be: String get() = categoryLtaFieldIdConfig.id

    override val bg: String get() = categoryLtaFieldIdConfig.id

    override val ca: String
        get() = when (environment) {
            // LIVE selects the first literal and any non-LIVE session gets the second, so a ca
            // lookup returns one of the two for every session value.
            ConsumerSession.LIVE      -> "23678915"
            else                      -> "1500010898501"
        }

    override val ch: String get() = categoryLtaFieldIdConfig.id

    override val de: String get() = categoryLtaFieldIdConfig.id

    override val dk: String get() = categoryLtaFieldIdConfig.id

    override val lu: String get() = categoryLtaFieldIdConfig.id

    override val nl: String get() = categoryLtaFieldIdConfig.id

    override val pl: String get() = categoryLtaFieldIdConfig.id

    override val sk: String get() = categoryLtaFieldIdConfig.id

    override val es: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "5548455384849"
            else                      -> "5382376647569"
        }

    override val ie: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "4606397402257"
            else                      -> "4419150407185"
        }

    override val it: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "360001882097"
            else                      -> "360001875237"
        }

    override val uk: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "360000254178"
            else                      -> "360000223417"
        }

}
