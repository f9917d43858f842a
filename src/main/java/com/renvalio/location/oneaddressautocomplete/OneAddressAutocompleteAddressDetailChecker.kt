/*
 * Sorts an autocomplete address into an AddressValidationResult. It validates the structured
 * address with a validator built for the address's tenant or country code, falling back to the
 * injected countryCode. It then resolves the display country from the state's stored details, or
 * from the passed properties when none are stored. A valid structured address where vague
 * addresses are allowed maps on country alone with the flag set to true. A valid one where they
 * are not allowed also checks street number, premise and street. An invalid one maps on country
 * with the flag set to false. Unsupported countries and street-less addresses are reported to the
 * Snowplow tracker.
 */
package com.renvalio.location.oneaddressautocomplete

import app.address.Properties
import address.validation.StructuredAddressValidator
import com.renvalio.location.oneaddressautocomplete.GetDisplayCountryFromCountryCodeUseCase.CountryResult
import app.config2.Country
import app.config2.CountryCode
import location.features.VagueCollectionAddressFeature
import location.features.VagueDeliveryAddressFeature
import tracking.LocationErrorEvent
import tracking.LocationEventTracker
import tracking.LocationSnowplowTracker

class OneAddressAutocompleteAddressDetailChecker internal constructor(
    private val locationEventTracker: LocationEventTracker,
    private val allowVagueAddressesForCollectionFeature: VagueCollectionAddressFeature,
    private val allowVagueAddressesForDeliveryFeature: VagueDeliveryAddressFeature,
    private val getDisplayCountryFromCountryCodeUseCase: GetDisplayCountryFromCountryCodeUseCase,
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val countryCode: CountryCode
) {

    suspend fun checkAddressDetails(
        properties: Properties,
        state: OneAddressAutocompleteState,
        isReverse: Boolean,
        addressSource: AddressSource
    ): AddressValidationResult {
        // The stored details take precedence over the passed properties for the country lookup and
        // the formatted address in the country-only results.
        val addressDetailsProperties = state.addressDetails?.properties ?: properties
        // The validator always checks the passed properties, not the stored details. The tenant is
        // tried before countryCode, and an unparsed code falls back to the injected countryCode.
        val isStructuredAddressValid = StructuredAddressValidator(
            CountryCode.fromString(properties.tenant ?: properties.countryCode) ?: countryCode
        ).get().invoke(properties.structuredAddress)
        val formattedAddress = state.addressDetails?.properties?.formattedAddress.orEmpty()
        // The country is resolved once, before any branch is chosen, so
        // getDisplayCountryFromCountryCodeUseCase runs even when the address ends up as invalid.
        val currentCountry = getDisplayCountry(addressDetailsProperties, addressSource)

        return when {
            // Example: the structure is valid, the collection toggle is selected and the
            // collection feature is enabled, so this branch returns the country result with the
            // vague flag set to true.
            isStructuredAddressValid && isVagueAddressAllowed(state) ->
                mapDisplayCountryResult(addressDetailsProperties, true, currentCountry)

            // This branch reads the passed properties, not the stored details, for both the
            // structure checks and the formatted address.
            isStructuredAddressValid && isVagueAddressAllowed(state).not() ->
                mapPropertiesWithCountry(properties, currentCountry, isReverse)

            else -> mapDisplayCountryResult(addressDetailsProperties, false, currentCountry)
        }
    }

    /**
     * The collection toggle decides which feature flag applies, so only one of the two flags can
     * allow a vague address at a time.
     */
    private fun isVagueAddressAllowed(uiState: OneAddressAutocompleteState): Boolean =
        isCollectionVagueAddressAllowed(uiState) || isDeliveryVagueAddressAllowed(uiState)

    private fun isDeliveryVagueAddressAllowed(uiState: OneAddressAutocompleteState): Boolean =
        !uiState.isCollectionToggleSelected && allowVagueAddressesForDeliveryFeature.isFeatureEnabled()

    private fun isCollectionVagueAddressAllowed(uiState: OneAddressAutocompleteState): Boolean =
        uiState.isCollectionToggleSelected && allowVagueAddressesForCollectionFeature.isFeatureEnabled()

    private suspend fun getDisplayCountry(
        addressDetailsProperties: Properties?,
        addressSource: AddressSource
    ): CountryResult {
        // If neither tenant nor countryCode is set, or the code is not found, the result is
        // UnsupportedCountryCode and the use case is not called.
        val country =
            Country.findByCode(addressDetailsProperties?.tenant ?: addressDetailsProperties?.countryCode)
                ?: return CountryResult.UnsupportedCountryCode
        return getDisplayCountryFromCountryCodeUseCase(country, addressSource)
    }

    private fun mapDisplayCountryResult(
        addressDetailsProperties: Properties?,
        isVagueAddressAllowed: Boolean,
        displayCountry: CountryResult
    ): AddressValidationResult {
        // The formatted address comes from the details properties, and a null value becomes an
        // empty string.
        return when (displayCountry) {
            CountryResult.CurrentCountry -> {
                AddressValidationResult.FullValidatedAddressResult(isVagueAddressAllowed, addressDetailsProperties?.formattedAddress.orEmpty())
            }

            is CountryResult.External -> {
                AddressValidationResult.ExternalCountryCodeResult(
                    formattedAddress = addressDetailsProperties?.formattedAddress.orEmpty(),
                    displayCountry = displayCountry
                )
            }

            is CountryResult.Internal -> {
                AddressValidationResult.InternalCountryCodeResult(
                    formattedAddress = addressDetailsProperties?.formattedAddress.orEmpty(),
                    displayCountry = displayCountry,
                    addressSource = displayCountry.addressSource,
                )
            }

            // The error is tracked every time this result is produced.
            CountryResult.UnsupportedCountryCode -> {
                locationSnowplowTracker.trackError(LocationErrorEvent.COUNTRY_NOT_SUPPORTED)
                AddressValidationResult.UnsupportedCountryCodeResult
            }
        }
    }

    private fun mapPropertiesWithCountry(
        properties: Properties,
        displayCountry: CountryResult,
        isReverse: Boolean
    ): AddressValidationResult {
        val structuredAddress = properties.structuredAddress
        // A null structuredAddress makes all three checks true, so it goes through
        // resolveVagueAddress and ends as StreetMissingStateResult for internal or current
        // countries.
        val isStreetNumberOrBuildingEmpty = structuredAddress?.streetNumberOrBuilding.isNullOrEmpty()
        val isPremiseEmpty = structuredAddress?.premise.isNullOrEmpty()
        val isStreetEmpty = structuredAddress?.street.isNullOrEmpty()
        // External and unsupported countries skip the street checks entirely. Only Internal and
        // CurrentCountry can be judged vague.
        return when (displayCountry) {
            CountryResult.UnsupportedCountryCode -> {
                locationSnowplowTracker.trackError(LocationErrorEvent.COUNTRY_NOT_SUPPORTED)
                AddressValidationResult.UnsupportedCountryCodeResult
            }

            is CountryResult.External -> AddressValidationResult.ExternalCountryCodeResult(
                formattedAddress = properties.formattedAddress.orEmpty(),
                displayCountry = displayCountry
            )

            is CountryResult.Internal -> {
                // An address counts as vague only when both the street number or building and the
                // premise are empty. Either one alone is enough for a full result.
                if (isStreetNumberOrBuildingEmpty && isPremiseEmpty) {
                    resolveVagueAddress(isStreetEmpty, isReverse, properties.formattedAddress)
                } else {
                    AddressValidationResult.InternalCountryCodeResult(
                        formattedAddress = properties.formattedAddress.orEmpty(),
                        displayCountry = displayCountry,
                        addressSource = displayCountry.addressSource
                    )
                }
            }

            CountryResult.CurrentCountry -> {
                if (isStreetNumberOrBuildingEmpty && isPremiseEmpty) {
                    resolveVagueAddress(isStreetEmpty, isReverse, properties.formattedAddress)
                } else {
                    // The vague-allowed flag is always false here, because this path runs only
                    // when vague addresses are not allowed.
                    AddressValidationResult.FullValidatedAddressResult(false, properties.formattedAddress.orEmpty())
                }
            }
        }
    }

    private fun resolveVagueAddress(
        isStreetEmpty: Boolean,
        isReverse: Boolean,
        formattedAddress: String?
    ): AddressValidationResult {
        // The order matters: a missing street is checked first, so a reverse lookup with no street
        // gets StreetMissingStateResult and the too-vague error, not the reverse-geocode event.
        return when {
            isStreetEmpty -> {
                locationSnowplowTracker.trackError(LocationErrorEvent.ADDRESS_TOO_VAGUE)
                AddressValidationResult.StreetMissingStateResult(formattedAddress.orEmpty())
            }

            // Reverse and non-reverse lookups return the same result, and only the reverse case
            // records the tracker event.
            isReverse -> {
                locationEventTracker.trackReverseGeocodeVagueAddress()
                AddressValidationResult.VagueAddressStateResult(formattedAddress.orEmpty())
            }

            else -> AddressValidationResult.VagueAddressStateResult(
                formattedAddress = formattedAddress.orEmpty()
            )
        }
    }
}
