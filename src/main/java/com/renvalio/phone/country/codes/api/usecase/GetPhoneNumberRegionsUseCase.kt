/*
 * Builds the sorted list of phone regions for the supported countries, with each country's
 * localized name and calling code. Each country is resolved in its own async child, which looks up
 * the name, calling code and label. A country is dropped when its name is missing or its calling
 * code is 0. The country matching the CountryCode's locale is marked selected and sorted first.
 */
package com.renvalio.phone.country.codes.api.usecase

import app.config2.CountryCode
import app.config2.localeOf
import app.country.CountryRepository
import app.country.PhoneNumberValidator
import app.coroutine.DispatcherSet
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import app.core.LanguageRepository
import app.core.currentLanguageTag
import region.Region
import result.getOrElse
import java.util.Locale

internal class GetPhoneNumberRegionsUseCase(
    private val countryCode: CountryCode,
    private val appLocaleManager: LanguageRepository,
    private val countryRepository: CountryRepository,
    private val phoneNumberRepository: PhoneNumberValidator,
    private val coroutineDispatchers: DispatcherSet,
) {

    suspend operator fun invoke(): List<Region> = withContext(coroutineDispatchers.unconfinedDispatcher()) {
        val defaultCountryCode = countryCode.localeOf().country
        val currentLocale = Locale.forLanguageTag(appLocaleManager.stateFlow.currentLanguageTag())
        // A failed fetch and a null list both become an empty list, so the use case then returns
        // no regions.
        val supportedCountries = countryRepository.fetchSupportedCountries().getOrElse(emptyList()).orEmpty()
        val regionsDeferred = supportedCountries.map { countryCode ->
            async {
                val label =
                    countryRepository.fetchLocalizedName(countryCode, currentLocale).getOrElse(null) ?: return@async null
                val phoneNumberLength = phoneNumberRepository.getCallingCode(countryCode).getOrElse(0) ?: 0
                if (phoneNumberLength == 0) {
                    return@async null
                }
                Region(
                    code = countryCode,
                    callingCode = phoneNumberLength,
                    displayName = "$label (+$phoneNumberLength)",
                    flagEmoji = countryRepository.fetchCountryLabel(countryCode).getOrElse("").orEmpty(),
                    selected = countryCode.equals(defaultCountryCode, ignoreCase = true),
                )
            }
        }

        // awaitAll returns results in the input order; the sort then puts the selected region
        // first and orders the rest alphabetically by displayName.
        return@withContext regionsDeferred.awaitAll().filterNotNull().sortedWith(
            compareByDescending<Region> { it.selected }
                .thenBy { it.displayName },
        )
    }
}
