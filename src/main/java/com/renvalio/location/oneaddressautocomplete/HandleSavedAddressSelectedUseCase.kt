/*
 * Turns a saved address the user picked into a ReverseGeocodingUiState. It first looks for a
 * pinned entry that matches the address fields, and if one is found it records that entry as a
 * recent search and returns Success. Otherwise, if the address passes isEligible and the
 * address-book coordinates feature is on, it keeps the stored coordinates: it tracks the choice,
 * saves a RecentSearch built from the address and returns LowAccuracy. In every other case it
 * tracks the choice and returns whatever the forward geocoding use case produces.
 */
package com.renvalio.location.oneaddressautocomplete

import address.validation.ConsumerAddressLabelMappers
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.RecentSearch
import app.config2.CountryCode
import eligibility.isEligible
import app.location.geocode2.ForwardGeocodeAndSaveDeliveryAddressUseCase
import app.location.geocode2.ReverseGeocodingUiState
import app.geocoding.AddressSearchType
import app.geocoding.GeoLocation
import app.cyridor.GeocodeQuery
import app.location.config.LocationUseAddressBookCoordinatesFeature
import app.cyridor.PinnedConsumerAddressRepository
import app.recentsearch.usecase.SaveRecentSearchUseCase
import tracking.LocationSnowplowTracker

class HandleSavedAddressSelectedUseCase internal constructor(
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val pinnedConsumerAddressRepository: PinnedConsumerAddressRepository,
    private val savePinnedSavedAddressAsRecentSearchUseCase: CyriDorSaver,
    private val forwardGeocodeAndSaveDeliveryAddressUseCase: ForwardGeocodeAndSaveDeliveryAddressUseCase,
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase,
    private val addressLineCityConfiguration: ConsumerAddressLabelMappers,
    private val locationUseAddressBookCoordinatesFeature: LocationUseAddressBookCoordinatesFeature,
    private val countryCode: CountryCode
) {

    @Suppress("Detekt.CyclomaticComplexMethod")
    suspend operator fun invoke(
        consumerAddress: ConsumerAddress,
        locationBias: GeoLocation?
    ): ReverseGeocodingUiState {
        // Each nullable field becomes an empty string, so the lookup query never holds nulls.
        val addressDetails = consumerAddress.mapToAddressDetails()
        // A null result means no pinned entry matches these fields, and the country-based branch
        // runs instead.
        val markedAddress = pinnedConsumerAddressRepository.get(addressDetails)
        if (markedAddress != null) {
            // This path returns before the coordinate or forward geocoding logic, so a pinned
            // match always ends in Success.
            savePinnedSavedAddressAsRecentSearchUseCase.saveAsRecentSearch(markedAddress, consumerAddress)
            // If addressId is null, the nullable toString call sends the text "null" rather than
            // throwing.
            locationSnowplowTracker.trackCyriDorSelected(consumerAddress.addressId.toString())
            return ReverseGeocodingUiState.Success
        }

        // Every listed country code shares one branch. Because the when has no else, it compiles
        // only if this list covers every CountryCode value.
        return when (countryCode) {
            CountryCode.UK,
            CountryCode.SK,
            CountryCode.PL,
            CountryCode.NL,
            CountryCode.LU,
            CountryCode.IT,
            CountryCode.IE,
            CountryCode.ES,
            CountryCode.DK,
            CountryCode.DE,
            CountryCode.AT,
            CountryCode.BE,
            CountryCode.BG,
            CountryCode.CA,
            CountryCode.CH -> {

                // Both checks must pass to use the stored coordinates. If either fails, the
                // address is forward geocoded instead.
                if (consumerAddress.isEligible() && locationUseAddressBookCoordinatesFeature.isFeatureEnabledSafe()) {
                    locationSnowplowTracker.trackSavedAddressCoordinatesUsed(
                        addressId = consumerAddress.addressId.toString()
                    )
                    // The recent search is saved before LowAccuracy is returned, and the call
                    // suspends until the save finishes.
                    saveAsRecentSearch(consumerAddress)
                    ReverseGeocodingUiState.LowAccuracy(consumerAddress)
                } else {
                    locationSnowplowTracker.trackSavedAddressForwardGeocoded(consumerAddress.addressId.toString())
                    // The forward geocoding result is returned unchanged, so its success or
                    // failure state reaches the caller directly.
                    forwardGeocodeAndSaveDeliveryAddressUseCase(consumerAddress, locationBias)
                }
            }
        }
    }

    /**
     * The fields map in a fixed order: city to valueA, zip to valueB, and line1 through line4 to
     * valueC through valueF.
     */
    private fun ConsumerAddress.mapToAddressDetails() = GeocodeQuery(
        valueA = this.city.orEmpty(),
        valueB = this.zipCode.orEmpty(),
        valueC = this.line1.orEmpty(),
        valueD = this.line2.orEmpty(),
        valueE = this.line3.orEmpty(),
        valueF = this.line4.orEmpty()
    )

    private suspend fun saveAsRecentSearch(selectedSavedAddress: ConsumerAddress) {
        // The configured label mapper builds the description from the whole address. A null label
        // becomes an empty string.
        val recentSearchDescription = addressLineCityConfiguration.get().invoke(selectedSavedAddress).orEmpty()

        // The city field holds the mapped label rather than the raw city, line4 fills adminArea,
        // and a missing addressId is stored as 0L.
        val recentSearch = RecentSearch(
            city = recentSearchDescription,
            postcode = selectedSavedAddress.zipCode.orEmpty(),
            addressLine1 = selectedSavedAddress.line1.orEmpty(),
            addressLine2 = selectedSavedAddress.line2.orEmpty(),
            addressLine3 = selectedSavedAddress.line3.orEmpty(),
            adminArea = selectedSavedAddress.line4.orEmpty(),
            latitude = selectedSavedAddress.latitude,
            longitude = selectedSavedAddress.longitude,
            addressType = AddressSearchType.SAVED_ADDRESS,
            lastUsedDeliveryAddressId = selectedSavedAddress.addressId ?: 0L
        )

        saveRecentSearchUseCase.saveSearch(recentSearch)
    }
}
