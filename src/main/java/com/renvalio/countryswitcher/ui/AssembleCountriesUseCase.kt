/*
 * Builds the rows for the country switcher on the default dispatcher. Internal countries come
 * first, in the order the options object returns them, and each is checked or unchecked according
 * to the navigation arguments. External countries follow, sorted by name. The two resolvers supply
 * each row's canonical id and flag resource, and the caller gets one combined list.
 */
package com.renvalio.countryswitcher.ui

import app.config2.CountryCode
import app.coroutine.DispatcherSet
import country.CountryFlagResolver
import country.CountryIdResolver
import branenex.destination.SwitchCountryDestination.SwitchCountryArgs
import branenex.destination.SwitchCountryDestination.SwitchCountryArgs.DefaultArgs
import branenex.destination.SwitchCountryDestination.SwitchCountryArgs.DetectedCountryArgs
import branenex.destination.SwitchCountryDestination.SwitchCountryArgs.FallbackArgs
import kotlinx.coroutines.withContext
import model.CountrySwitcherItem
import app.country2.AppRecommendations
import app.country2.BraneNexOptions

internal class AssembleCountriesUseCase(
    private val getCanonicalName: CountryIdResolver,
    private val countryCode: CountryCode,
    private val coroutineDispatchers: DispatcherSet,
    private val supportedInternalBraneNexConfig: BraneNexOptions,
    private val supportedExternalBraneNexConfig: AppRecommendations,
    private val getCountryFlag: CountryFlagResolver,
) {
    /**
     * The `when` covers the three argument kinds. DefaultArgs leaves every row unchecked.
     * DetectedCountryArgs checks the row whose code equals the code carried in the args.
     * FallbackArgs checks the row equal to the injected countryCode. For example, FallbackArgs
     * with an injected ES checks only the ES row, or every ES row if the list repeats it.
     */
    private fun matchesSwitchArgs(enumeratedCountryCode: CountryCode, switchCountryArgs: SwitchCountryArgs) =
        when (switchCountryArgs) {
            is DefaultArgs -> false
            is DetectedCountryArgs -> enumeratedCountryCode == switchCountryArgs.countryCode
            is FallbackArgs -> enumeratedCountryCode == countryCode
        }

    suspend fun assembleCountries(switchCountryArgs: SwitchCountryArgs): List<CountrySwitcherItem> =
        withContext(coroutineDispatchers.defaultDispatcher()) {
            val internalCountries = supportedInternalBraneNexConfig.getSortedCountries()

            val internalItems =
                internalCountries.map { country ->
                    CountrySwitcherItem.CountrySwitcherCountryItem(
                        countryCode = country,
                        countryId = getCanonicalName.getCountryId(country),
                        countryFlagId = getCountryFlag.getFlagForCountry(country).resId,
                        shouldCheckCountry = matchesSwitchArgs(country, switchCountryArgs)
                    )
                }.toMutableList()

            val externalCountries = supportedExternalBraneNexConfig.getCountriesToShow()

            // `sortedBy` is stable, so external countries with equal names keep the order
            // getCountriesToShow gave them.
            val externalCountriesSorted =
                externalCountries.sortedBy { it.name }

            val externalItems = externalCountriesSorted.map {
                // External rows have no checked flag, so they are never preselected, and they
                // carry a package name and url instead.
                CountrySwitcherItem.CountrySwitcherExternalItem(
                    countryId = getCanonicalName.getExternalCountryId(it),
                    countryFlagId = getCountryFlag.getFlagForExternalCountry(it).resId,
                    packageName = it.packageName,
                    url = it.url,
                    countryCode = it.countryCode
                )
            }

            // Internal rows always precede external ones. With 3 internal and 2 external
            // countries, indices 0–2 are internal rows and 3–4 are external rows.
            internalItems + externalItems
        }
}
