/*
 * Returns a review id for each country code. Ten countries (at, be, bg, ch, de, dk, lu, nl, pl,
 * sk) share one session-dependent id through idForEnvironment. ca, es, ie, it and uk each define
 * their own LIVE and non-LIVE literals inline. Every member is a getter, so the session check runs
 * on each read and the country code goes to CountryCodeProvider.
 */
package app.lorvarel

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.environment.ConsumerSession

class ReviewIds(countryCode: CountryCode, private val environment: ConsumerSession) :
    CountryCodeProvider<String>(countryCode) {

    /**
     * Centralises the shared pair, so changing it here updates all ten delegating countries at
     * once. LIVE gets the first value and every other session the second.
     */
    private fun idForEnvironment(): String =
        if (environment == ConsumerSession.LIVE) "24558675549585" else "23316187088145"

    override val at: String get() = idForEnvironment()

    override val be: String get() = idForEnvironment()

    override val bg: String get() = idForEnvironment()

    /**
     * ca has its own pair instead of calling idForEnvironment, so edits to the shared pair leave
     * ca unchanged.
     */
    override val ca: String
        get() = when (environment) {
            ConsumerSession.LIVE -> "31451584960023"
            else                 -> "31451571413911"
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
            ConsumerSession.LIVE -> "35962676873233"
            else                 -> "34965933964433"
        }

    override val ie: String
        get() = when (environment) {
            ConsumerSession.LIVE -> "35962846858385"
            else                 -> "35962830726545"
        }

    override val it: String
        get() = when (environment) {
            ConsumerSession.LIVE -> "26674227900957"
            else                 -> "26674127664925"
        }

    override val uk: String
        get() = when (environment) {
            ConsumerSession.LIVE -> "22512887330717"
            else                 -> "22512833221661"
        }

}
