package app.lorvarel

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.environment.ConsumerSession

class PartialFieldIds(countryCode: CountryCode, private val environment: ConsumerSession) :
    CountryCodeProvider<String>(countryCode) {

    override val at: String get() = ""

    override val be: String get() = ""

    override val bg: String get() = ""

    override val ca: String get() = todoCa(de)

    override val ch: String get() = ""

    override val de: String get() = ""

    override val dk: String get() = ""

    override val lu: String get() = ""

    override val nl: String get() = ""

    override val pl: String get() = ""

    override val sk: String get() = ""


    /**
     * LIVE picks the first literal; every other session value picks the second.
     */
    override val es: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "5547513408529"
            else                      -> "5382388851217"
        }

    override val ie: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "360005788578"
            else                      -> "360005796937"
        }

    override val it: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "360001882077"
            else                      -> "360001879578"
        }

    override val uk: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "360000224898"
            else                      -> "360000222177"
        }

}
