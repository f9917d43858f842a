/*
 * Forward geocodes a consumer's saved delivery address, with an optional location bias, and turns
 * the repository result into a ReverseGeocodingUiState. A failure is tracked on both trackers and
 * returned as a GeocodingError state. A success has its accuracy tracked and is stored as a recent
 * search. It is then returned as ShowMapAddress, or as LowAccuracy when isLowPrecision() holds.
 */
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
import geocodingerror.toGeocodingUiError
import places.toErrorType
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
        locationBias: GeoLocation?
    ): ReverseGeocodingUiState {

        val geocodingResult = geolocationRepository.retrieveBestGuessForwardGeocodedAddressFromDeliveryAddress(
            consumerAddress,
            locationBias
        )

        // The Error branch returns from invoke, so headOffice is always the successful
        // GeocodingResponse and the code below runs only on success.
        val headOffice = when (geocodingResult) {
            is Result2.Error -> {
                val geocodingError = geocodingResult.value
                // The event tracker records a plain failure, while the Snowplow tracker receives
                // an error type derived from the UI error rather than the raw geocoding error.
                locationEventTracker.trackFailure()
                val uiError = toGeocodingUiError(geocodingError)
                locationSnowplowTracker.trackError(uiError.toErrorType())
                // The state keeps the original consumerAddress alongside the mapped error.
                return (ReverseGeocodingUiState.GeocodingError(uiError, consumerAddress))
            }

            is Result2.Success -> geocodingResult.value
        }

        // Accuracy is tracked once for every success, before the precision split, so both outcomes
        // report it.
        locationEventTracker.trackAccuracy(headOffice.properties.toAccuracyEvent())

        // Both branches save the same recent search, and only the returned state differs. A
        // precise result gives ShowMapAddress, and a low-precision one gives LowAccuracy, which
        // also carries the input address.
        if (!headOffice.isLowPrecision()) {
            // Save Recent Search
            saveRecentSearch(consumerAddress, headOffice)
            return (ReverseGeocodingUiState.ShowMapAddress(headOffice))
        } else {
            // Still save recent search for a low-precision result
            saveRecentSearch(consumerAddress, headOffice)
            return (ReverseGeocodingUiState.LowAccuracy(consumerAddress, headOffice))
        }
    }

    /**
     * Merges the user-entered address lines from consumerAddress with the coordinates, accuracy,
     * external ID and display or mapping lines from the geocoding response, tagging the entry as
     * SAVED_ADDRESS.
     */
    private suspend fun saveRecentSearch(consumerAddress: ConsumerAddress, headOffice: GeocodingResponse) {
        // Null strings become empty strings, and a missing addressId becomes 0L. The metadata
        // flags are true only when present and true, so null metadata yields false.
        val recentSearch = RecentSearch(
            city = addressLineCityConfiguration.get().invoke(consumerAddress).orEmpty(),
            adminArea = consumerAddress.line4.orEmpty(),
            postcode = consumerAddress.zipCode.orEmpty(),
            addressLine1 = consumerAddress.line1.orEmpty(),
            addressLine2 = consumerAddress.line2.orEmpty(),
            addressLine3 = consumerAddress.line3.orEmpty(),
            latitude = headOffice.geometry.location.latitude,
            longitude = headOffice.geometry.location.longitude,
            accuracy = headOffice.properties.accuracyScore,
            addressType = AddressSearchType.SAVED_ADDRESS,
            lastUsedDeliveryAddressId = consumerAddress.addressId ?: 0L,
            externalAddressId = headOffice.properties.source?.externalId.orEmpty(),
            addressDisplayLinesPart1 = headOffice.properties.addressDisplayLines?.part1.orEmpty(),
            addressDisplayLinesPart2 = headOffice.properties.addressDisplayLines?.part2.orEmpty(),
            isPart1Fallback = headOffice.properties.addressDisplayLines?.metadata?.isPart1Fallback == true,
            addressLineMapping1 = headOffice.properties.addressLineMapping?.line1.orEmpty(),
            addressLineMapping2 = headOffice.properties.addressLineMapping?.line2.orEmpty(),
            addressLineMapping3 = headOffice.properties.addressLineMapping?.line3.orEmpty(),
            hasNameInAddressLines = headOffice.properties.addressDisplayLines?.metadata?.hasNameInAddressLines == true,
        )
        // This runs before invoke returns, so an exception here propagates out of invoke and no UI
        // state is produced.
        saveRecentSearchUseCase.saveSearch(
            recentSearch
        )
    }
}
