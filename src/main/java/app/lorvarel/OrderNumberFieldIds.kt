/*
 * Supplies the order-number field id for each country code through CountryCodeProvider. The ten
 * delegating countries take orderNumberFieldIdConfig.id. The remaining five each carry a LIVE and
 * a non-LIVE literal selected by session. The ids are worked out inside getters, so a changed
 * provider value or a different session shows up on the next read.
 */
package app.lorvarel

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.config4.SupportFormIdProvider
import app.environment.ConsumerSession

class OrderNumberFieldIds(
    countryCode: CountryCode,
    private val environment: ConsumerSession,
    private val orderNumberFieldIdConfig: SupportFormIdProvider
) : CountryCodeProvider<String>(countryCode) {

    /**
     * Shared by at, be, bg, ch, de, dk, lu, nl, pl and sk: all ten return this same provider id.
     */
    override val at: String get() = orderNumberFieldIdConfig.id

    override val be: String get() = orderNumberFieldIdConfig.id

    override val bg: String get() = orderNumberFieldIdConfig.id

    override val ca: String
        get() = when (environment) {
            // Any session other than LIVE takes the else branch, so non-LIVE builds get the second
            // literal for ca.
            ConsumerSession.LIVE -> "23721605"
            else -> "360035913813"
        }

    override val ch: String get() = orderNumberFieldIdConfig.id

    override val de: String get() = orderNumberFieldIdConfig.id

    override val dk: String get() = orderNumberFieldIdConfig.id

    override val lu: String get() = orderNumberFieldIdConfig.id

    override val nl: String get() = orderNumberFieldIdConfig.id

    override val pl: String get() = orderNumberFieldIdConfig.id

    override val sk: String get() = orderNumberFieldIdConfig.id

    override val es: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "5548554526737"
            else                      -> "5382689186961"
        }

    override val ie: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "25246561"
            else                      -> "26334879"
        }

    override val it: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "360001882117"
            else                      -> "360001875257"
        }

    override val uk: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "360000190338"
            else                      -> "360000187857"
        }

}
