/*
 * Resolves a chosen country into one of four outcomes: the app's own country, another in-app
 * country, an external app with a link, or unsupported. The in-app list is searched before the
 * external one, so a country in both never yields an External result. Both lists are matched by
 * the name of the country code only. In-app results for a different country also carry the current
 * user and whether a token exchange is needed.
 */
package com.renvalio.location.oneaddressautocomplete

import androidx.annotation.StringRes
import app.auth.token.AuthUserProvider
import app.auth.token.AuthenticatedUser
import app.authorization.usecase.ShouldDoSwitchCountryTokenExchangeUseCase
import app.config2.Country
import app.config2.CountryCode
import app.country2.AppRecommendations
import app.country2.BraneNexOptions
import app.country2.CountryApp
import app.coroutine.DispatcherSet
import country.CountryIdResolver
import kotlinx.coroutines.withContext

public class GetDisplayCountryFromCountryCodeUseCase(
  private val countryCode: CountryCode,
  private val getCanonicalName: CountryIdResolver,
  private val supportedInternalBraneNexConfig: BraneNexOptions,
  private val coroutineDispatchers: DispatcherSet,
  private val supportedExternalBraneNexConfig: AppRecommendations,
  private val userCategoryUseCase: AuthUserProvider,
  private val shouldDoSwitchCountryTokenExchangeUseCase: ShouldDoSwitchCountryTokenExchangeUseCase
) {

  public suspend operator fun invoke(
    country: Country,
    addressSource: AddressSource,
  ): CountryResult {
    // The lookups and mapping run on the default dispatcher, and their result is handed back to
    // the suspended caller.
    return withContext(coroutineDispatchers.defaultDispatcher) {
      val internalCountryCode = findInternalCountry(country)
      if (internalCountryCode != null) {
        return@withContext mapToInternalResult(
          internalCountryCode,
          addressSource,
        )
      }

      val externalCountry = findExternalCountry(country)
      if (externalCountry != null) {
        return@withContext mapToExternalResult(externalCountry)
      }

      // Reached only when the country's name is in neither the in-app list nor the external list.
      return@withContext CountryResult.UnsupportedCountryCode
    }
  }

  private suspend fun findExternalCountry(
    supportedMarketsCountryCode: Country?
  ): CountryApp? {
    // Takes the first entry whose country code name equals the given country's name, or null when
    // none does.
    return supportedExternalBraneNexConfig
      .getCountriesToShow()
      .find { it.countryCode.name == supportedMarketsCountryCode?.name }
  }

  private suspend fun findInternalCountry(
    supportedMarketsCountryCode: Country?
  ): CountryCode? {
    // The first name match in the sorted list wins.
    return supportedInternalBraneNexConfig.getSortedCountries()
      .find { it.name == supportedMarketsCountryCode?.name }
  }

  private fun mapToExternalResult(
    externalCountry: CountryApp
  ): CountryResult.External = CountryResult.External(
    getCanonicalName.getExternalCountryId(externalCountry),
    externalCountry.url,
    externalCountry.countryCode,
  )

  private suspend fun mapToInternalResult(
    internalCountryCode: CountryCode,
    addressSource: AddressSource,
  ): CountryResult {
    // The app's own country returns early, so the name, user and token-exchange lookups run only
    // when switching to another in-app country.
    if (internalCountryCode == countryCode) return CountryResult.CurrentCountry

    val canonicalName = getCanonicalName.getCountryId(internalCountryCode)
    val userCategory = userCategoryUseCase.getCurrentUser()
    val shouldDoSwitchCountryTokenExchange = shouldDoSwitchCountryTokenExchangeUseCase(
      desiredCountry = internalCountryCode,
    )

    return CountryResult.Internal(
      internalCountryCode,
      canonicalName,
      userCategory,
      shouldDoSwitchCountryTokenExchange,
      addressSource,
    )
  }

  /**
   * Each case tells the caller what to do with the selected country, from doing nothing to opening
   * another app's link.
   */
  public sealed class CountryResult {
    public data object UnsupportedCountryCode : CountryResult()

    public data object CurrentCountry : CountryResult()
    /**
     * The country name is an Android string resource id, not display text.
     */
    public data class Internal(
      val countryCode: CountryCode,
      @StringRes val canonicalCountryName: Int,
      val userCategory: AuthenticatedUser,
      val shouldDoSwitchCountryTokenExchange: Boolean,
      val addressSource: AddressSource,
    ) : CountryResult()

    public data class External(
      @StringRes val canonicalCountryName: Int,
      val link: String,
      val countryCode: Country,
    ) : CountryResult()
  }
}
