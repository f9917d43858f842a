/*
 * Wraps a country list so that callers can test membership with the in operator.
 */
package app.auth3

import app.config2.CountryCode

@JvmInline
public value class TokenExchangeSettings(
    private val allowList: List<CountryCode>,
) {
    operator fun contains(countryCode: CountryCode): Boolean = countryCode in allowList
}
