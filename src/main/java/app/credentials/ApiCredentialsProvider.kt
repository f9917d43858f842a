/*
 * Maps a country code to API credentials. A private CountryCodeProvider subclass overrides one
 * property per country, and each property returns either CredentialsState.Available with a key and
 * secret, or NotAvailable. The outer class builds that lookup once from its constructor's country
 * code and passes every getCredentials call to the lookup's get.
 */
package app.credentials

import app.config2.CountryCode
import app.config2.CountryCodeProvider

internal class ApiCredentialsProvider(countryCode: CountryCode) {
    private companion object

    /**
     * Each getter builds a new CredentialsState on every read instead of caching one. Of the
     * fifteen countries overridden here, seven (be, de, dk, es, ie, nl, uk) return Available and
     * the other eight return NotAvailable.
     */
    private class CountryCredentialsLookup(
        countryCode: CountryCode,
    ) : CountryCodeProvider<CredentialsState>(countryCode) {
        override val at: CredentialsState
            get() = CredentialsState.NotAvailable
        override val be: CredentialsState
            get() = CredentialsState.Available(apiKey = "YOUR_BE_API_KEY", apiSecret = "YOUR_BE_API_SECRET")
        override val bg: CredentialsState
            get() = CredentialsState.NotAvailable
        override val ca: CredentialsState
            get() = CredentialsState.NotAvailable
        override val ch: CredentialsState
            get() = CredentialsState.NotAvailable
        override val de: CredentialsState
            get() = CredentialsState.Available(apiKey = "YOUR_DE_API_KEY", apiSecret = "YOUR_DE_API_SECRET")
        override val dk: CredentialsState
            get() = CredentialsState.Available(apiKey = "YOUR_DK_API_KEY", apiSecret = "YOUR_DK_API_SECRET")
        override val es: CredentialsState
            get() = CredentialsState.Available(apiKey = "YOUR_ES_API_KEY", apiSecret = "YOUR_ES_API_SECRET")
        override val ie: CredentialsState
            get() = CredentialsState.Available(apiKey = "YOUR_IE_API_KEY", apiSecret = "YOUR_IE_API_SECRET")
        override val it: CredentialsState
            get() = CredentialsState.NotAvailable
        override val lu: CredentialsState
            get() = CredentialsState.NotAvailable
        override val nl: CredentialsState
            get() = CredentialsState.Available(apiKey = "YOUR_NL_API_KEY", apiSecret = "YOUR_NL_API_SECRET")
        override val pl: CredentialsState
            get() = CredentialsState.NotAvailable
        override val sk: CredentialsState
            get() = CredentialsState.NotAvailable
        override val uk: CredentialsState
            get() = CredentialsState.Available(apiKey = "YOUR_UK_API_KEY", apiSecret = "YOUR_UK_API_SECRET")
    }

    private val lookup: CountryCredentialsLookup = CountryCredentialsLookup(
        countryCode = countryCode,
    )

    /**
     * CountryCodeProvider.get decides which property is read, using the code passed at
     * construction; this class adds no fallback of its own.
     */
    fun getCredentials(): CredentialsState = lookup.get()
}
