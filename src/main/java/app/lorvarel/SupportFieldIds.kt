/*
 * Returns a support field id for each country code. The ten countries at, be, bg, ch, de, dk, lu,
 * nl, pl and sk share one id pair through idForEnvironment. ca, es, ie, it and uk each keep a
 * separate pair chosen by session. All members are getters, so each read re-evaluates the session.
 */
package app.lorvarel

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.environment.ConsumerSession

class SupportFieldIds(countryCode: CountryCode, private val environment: ConsumerSession) :
    CountryCodeProvider<String>(countryCode) {

    /**
     * LIVE returns the first literal and the else arm covers every other session. This one pair
     * serves all ten delegating countries.
     */
    private fun idForEnvironment(): String =
        when (environment) {
            ConsumerSession.LIVE      -> "34269356142609"
            else                      -> "34269398938001"
        }

    override val at: String get() = idForEnvironment()

    override val be: String get() = idForEnvironment()

    override val bg: String get() = idForEnvironment()

    /**
     * ca, like es, ie, it and uk below, uses its own literals, so it is unaffected by changes to
     * idForEnvironment.
     */
    override val ca: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "31313355733399"
            else                      -> "31313399267991"
        }

    override val ch: String get() = idForEnvironment()

    override val de: String get() = idForEnvironment()

    override val dk: String get() = idForEnvironment()

    override val lu: String get() = idForEnvironment()

    override val nl: String get() = idForEnvironment()

    override val pl: String get() = idForEnvironment()

    override val sk: String get() = idForEnvironment()

    override val es: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "34269162515985"
            else                      -> "34269172593553"
        }

    override val ie: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "34269228195345"
            else                      -> "34269231099409"
        }

    override val it: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "26536916394397"
            else                      -> "26536941456157"
        }

    override val uk: String
        get() = when (environment) {
            ConsumerSession.LIVE      -> "26536918826269"
            else                      -> "25458114250141"
        }

}
