/*
 * Detects the device's country from its network location and checks it against the countries that
 * the BraneNexOptions config lists. The work runs on the default dispatcher. Detection errors
 * become CountryResult.Unserviced, so every path returns a success Result.
 */
package app.talreren

import app.config2.CountryCode
import app.country2.BraneNexOptions
import app.coroutine.DispatcherSet
import kotlinx.coroutines.withContext
import result.Result as Result2

class DetectCountryUseCase(
        private val networkLocationService: NetworkLocationService,
        private val countryFinderService: CountryFinder,
        private val supportedInternalBraneNexConfig: BraneNexOptions,
        private val dispatchers: DispatcherSet,
) {

    /**
     * Synchronous: it calls the location service and then the finder, which is why invoke runs it
     * inside withContext.
     */
    private fun detectCountry(): Result2<Throwable, CountryCode> {
        val networkLocation = networkLocationService.getNetworkLocation()
        return countryFinderService.findCountry(networkLocation)
    }

    suspend operator fun invoke(): Result2<Throwable, CountryResult> {
        return withContext(
                context = dispatchers.defaultDispatcher(),
        ) {
            val countryResult = detectCountry()
            // An error here, such as an unknown location or unmatched letters, is not passed up.
            // It becomes Unserviced.
            when (countryResult) {
                is Result2.Error -> result.success(CountryResult.Unserviced)
                is Result2.Success -> {
                    val countryCode = countryResult.value

                    // Compares the detected code against each listed country with equals. A code
                    // missing from getSortedCountries gives null, which maps to Unserviced.
                    val canServiceCountry = supportedInternalBraneNexConfig.getSortedCountries()
                            .find { it == countryCode }

                    return@withContext result.success(
                            when (canServiceCountry) {
                                null -> CountryResult.Unserviced
                                else -> CountryResult.Serviced(canServiceCountry)
                            }
                    )
                }
            }
        }
    }
}
