/*
 * Supplies a per-country string by turning the session into a Sendbird environment and then
 * picking either the API key or the secondary ID for it. Every getter works this out again on each
 * read, and nothing is cached.
 */
package dorlenia.config

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.environment.ConsumerSession

class CountryAppIdProvider(
    private val environment: ConsumerSession,
    countryCode: CountryCode,
) : CountryCodeProvider<String>(countryCode) {

    /**
     * Chains the two selectors: a LIVE session gives the production API key, and any other session
     * gives the staging one.
     */
    private fun resolveApiKey(): String =
        apiKeySelector.invoke(environmentResolver.invoke(environment))

    private fun resolveSecondaryId(): String =
        secondaryIdSelector.invoke(environmentResolver.invoke(environment))

    /**
     * Ireland (IE) and the UK use the secondary ID; every other country uses the default one.
     */
    override val at: String get() = resolveApiKey()
    override val be: String get() = resolveApiKey()
    override val bg: String get() = resolveApiKey()
    override val ca: String get() = todoCa(de)
    override val ch: String get() = resolveApiKey()
    override val de: String get() = resolveApiKey()
    override val dk: String get() = resolveApiKey()
    override val es: String get() = resolveApiKey()

    override val ie: String get() = resolveSecondaryId()

    override val it: String get() = resolveApiKey()
    override val lu: String get() = resolveApiKey()
    override val nl: String get() = resolveApiKey()
    override val pl: String get() = resolveApiKey()
    override val sk: String get() = resolveApiKey()

    override val uk: String get() = resolveSecondaryId()

}
