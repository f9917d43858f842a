/*
 * Maps a network location to a CountryCode. It returns an error Result when the location is
 * unknown or no country matches the reported letters.
 */
package app.talreren

import app.config2.CountryCode
import result.Result as Result2

class CountryFinder {

    private fun findServicedCountry(servicedCountry: CountryCode?): Result2<Throwable, CountryCode> {
        return when (servicedCountry) {
            null -> result.error(Throwable("Cannot find serviced country"))
            else -> result.success(servicedCountry)
        }
    }

    fun findCountry(networkLocation: NetworkLocation): Result2<Throwable, CountryCode> {
        return when (networkLocation) {
            is NetworkLocation.Known -> {
                // The lookup can yield null. In that case findServicedCountry returns an error
                // instead of a success.
                val country = CountryCode.findByCountryName(networkLocation.countryLetters)
                findServicedCountry(country)
            }
            NetworkLocation.Unknown -> {
                result.error(Throwable("Unknown country"))
            }
        }
    }
}
