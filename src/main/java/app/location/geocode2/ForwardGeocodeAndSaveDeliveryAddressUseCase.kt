package app.location.geocode2

import app.geocoding.AddressSearchType
import app.geocoding.GeoLocation
import app.geocoding.GeocodingResponse
import app.geocoding.isLowPrecision
import app.location.geocode.GeolocationRepository
import app.recentsearch.usecase.SaveRecentSearchUseCase
import address.validation.ConsumerAddressLabelMappers
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.RecentSearch
import errors.GeocodingErrorMapper
import places.UiErrorMapper
import result.Result as Result2
import tracking.LocationEventTracker
import tracking.LocationSnowplowTracker
import tracking.toAccuracyEvent

class ForwardGeocodeAndSaveDeliveryAddressUseCase constructor(
    private val geolocationRepository: GeolocationRepository,
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase,
    private val addressLineCityConfiguration: ConsumerAddressLabelMappers,
    private val locationEventTracker: LocationEventTracker,
    private val locationSnowplowTracker: LocationSnowplowTracker
) {

    suspend operator fun invoke(
        consumerAddress: ConsumerAddress,
        locationBias: GeoLocation
    ): ReverseGeocodingUiState {

        val geocodingResult = geolocationRepository.retrieveBestGuessForwardGeocodedAddressFromDeliveryAddress(
            consumerAddress,
            locationBias
        )

        // On error we return early, so nothing is saved and no accuracy is tracked.
        val headOffice = when (geocodingResult) {
            is Result2.Error -> {
                val geocodingError = geocodingResult.value
                locationEventTracker.trackFailure()
                // One UI error feeds both the snowplow error type and the returned state, so the
                // two always match.
                val uiError = GeocodingErrorMapper.toUiError(geocodingError)
                locationSnowplowTracker.trackError(UiErrorMapper.toErrorType(uiError))
                return (ReverseGeocodingUiState.GeocodingErrorState(uiError, consumerAddress))
            }

            is Result2.Success -> geocodingResult.value
        }

        // Tracked for every successful result, before the precision split.
        locationEventTracker.trackAccuracy(headOffice.properties.toAccuracyEvent())

        // Both branches save the search; only the returned UI state depends on precision.
        if (!headOffice.isLowPrecision) {
            // Save Recent Search
            saveRecentSearch(consumerAddress, headOffice)
            return (ReverseGeocodingUiState.ShowMapAddressState(headOffice))
        } else {
            // Still save recent search for a low-precision result
            saveRecentSearch(consumerAddress, headOffice)
            return (ReverseGeocodingUiState.LowAccuracyState(consumerAddress, headOffice))
        }
    }

    private suspend fun saveRecentSearch(consumerAddress: ConsumerAddress, headOffice: GeocodingResponse) {
        // Missing address fields are stored as empty strings, a null addressId as 0L, and absent
        // display-line metadata flags as false.
        val recentSearch = RecentSearch(
            addressLevel5 = addressLineCityConfiguration.get().invoke(consumerAddress).orEmpty(),
            addressLevel4 = consumerAddress.line4.orEmpty(),
            zipCode = consumerAddress.zipCode.orEmpty(),
            addressLine1 = consumerAddress.line1.orEmpty(),
            addressLine2 = consumerAddress.line2.orEmpty(),
            addressLine3 = consumerAddress.line3.orEmpty(),
            latitude = headOffice.geometry.location.latitude,
            longitude = headOffice.geometry.location.longitude,
            accuracyMetres = headOffice.properties.accuracy,
            searchType = AddressSearchType.SAVED_ADDRESS,
            savedAddressId = consumerAddress.addressId ?: 0L,
            sourceExternalId = headOffice.properties.source?.externalId.orEmpty(),
            displayLinePart1 = headOffice.properties.addressDisplayLines?.part1.orEmpty(),
            displayLinePart2 = headOffice.properties.addressDisplayLines?.part2.orEmpty(),
            displayLinePart1Fallback = headOffice.properties.addressDisplayLines?.metadata?.isPart1Fallback == true,
            addressLineNicelyFormatted1 = headOffice.properties.addressLineMapping?.line1.orEmpty(),
            addressLineNicelyFormatted2 = headOffice.properties.addressLineMapping?.line2.orEmpty(),
            addressLineNicelyFormatted3 = headOffice.properties.addressLineMapping?.line3.orEmpty(),
            doesDisplayLineContainNameInformation = headOffice.properties.addressDisplayLines?.metadata?.hasNameInAddressLines == true,
        )
        saveRecentSearchUseCase.saveSearch(
            recentSearch
        )
    }
}
