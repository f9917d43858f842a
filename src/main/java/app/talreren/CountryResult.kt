/*
 * Outcome of country detection: a serviced country with its code, or unserviced.
 */
package app.talreren

import app.config2.CountryCode

sealed class CountryResult {
    data class Serviced(
            val countryCode: CountryCode,
    ) : CountryResult()

    data object Unserviced : CountryResult()
}
