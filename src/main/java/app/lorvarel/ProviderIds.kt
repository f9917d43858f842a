package app.lorvarel

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.environment.ConsumerSession

class ProviderIds(countryCode: CountryCode, private val environment: ConsumerSession) :
    CountryCodeProvider<String>(countryCode) {

    /**
     * LIVE maps to the first literal and any other session to the second. It is evaluated on each
     * getter call, never cached.
     */
    private fun idForEnvironment(): String =
        if (environment == ConsumerSession.LIVE) "27829456589457" else "27829298748177"

    override val at: String get() = idForEnvironment()

    override val be: String get() = idForEnvironment()

    override val bg: String get() = idForEnvironment()

    override val ca: String get() = todoCa(de)

    override val ch: String get() = idForEnvironment()

    override val de: String get() = idForEnvironment()

    override val dk: String get() = idForEnvironment()

    override val lu: String get() = idForEnvironment()

    override val nl: String get() = idForEnvironment()

    override val pl: String get() = idForEnvironment()

    override val es: String get() = ""

    override val ie: String get() = ""

    override val it: String get() = ""

    override val sk: String get() = idForEnvironment()

    override val uk: String get() = ""

}
