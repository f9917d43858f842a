/*
 * Suggests the saved delivery address closest to the device, if one lies within 100 metres.
 * findClosestNearbySuggestion fetches the consumer's saved addresses and all pinned addresses.
 * buildNearbySavedAddresses merges the two lists, measures each address against the device
 * position, keeps those in range and sorts them nearest first. The nearest one is turned into a
 * RecentSearch by buildRecentSearch and formatted for display. A failed fetch or an empty result
 * along the way yields NoneFound.
 */
package app.location.geocode2

import address.validation.ConsumerAddressLabelMappers
import address.validation.LocationDisplayContext
import address.validation.MinusButtonKt
import address.validation.formatDisplayText
import app.auth6.SessionProvider
import app.coroutine.DispatcherSet
import app.config2.CountryCode
import app.consumer.repository.ConsumerRepository
import app.geocoding.AddressSearchType
import app.geocoding.GeoLocation
import app.location.config.LocationUseDisplayLinesFeature
import app.location.usecase.LocationDistanceCalculator
import app.cyridor.PinnedConsumerAddressRepository
import com.google.android.gms.maps.model.LatLng
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.RecentSearch
import app.cyridor.GeocodeResult
import kotlinx.coroutines.withContext
import result.Result as Result2

class GetClosestNearbySavedAddressSuggestionUseCase(
    private val consumerRepository: ConsumerRepository,
    private val pinnedConsumerAddressRepository: PinnedConsumerAddressRepository,
    private val calculateDistanceUsecase: LocationDistanceCalculator,
    private val addressLineCityConfiguration: ConsumerAddressLabelMappers,
    private val dispatchers: DispatcherSet,
    private val locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature,
    private val countryCode: CountryCode,
    private val authStateProvider: SessionProvider,
) {

    /**
     * Outcome of one lookup: either nothing in range, or the nearest address with its display text
     * and whether its coordinates came from a pinned address.
     */
    sealed class SuggestionResult {
        data object NoneFound : SuggestionResult()
        data class NearbyAddress(
            val closestAddress: RecentSearch,
            val formattedAddress: String,
            val isPinned: Boolean,
        ) : SuggestionResult()
    }

    private companion object {
        /**
         * Inclusive limit: an address 100 m away is suggested, one 101 m away is not.
         */
        const val MAX_SUGGESTION_RADIUS_METERS = 100
    }

    /**
     * Runs entirely on the default dispatcher. Only sessions for which isTestUser() is true can
     * get a suggestion; every other session receives NoneFound before any repository is queried.
     */
    suspend fun findClosestNearbySuggestion(
        deviceCoordinates: GeoLocation,
    ): SuggestionResult = withContext(dispatchers.defaultDispatcher()){
        val devLatLng = LatLng(deviceCoordinates.latitude, deviceCoordinates.longitude)

        if(!authStateProvider.isTestUser()) return@withContext SuggestionResult.NoneFound

        // A failed fetch and a successful fetch with no address list both become null, which
        // buildNearbySavedAddresses passes on as null and so ends in NoneFound.
        val savedApiAddresses: List<ConsumerAddress>? = when(val it = consumerRepository.getAddresses()) {
                is Result2.Success -> it.value?.addresses
                is Result2.Error -> null
            }

        val nearbyAddresses = buildNearbySavedAddresses(
            savedApiAddresses = savedApiAddresses,
            pinnedApiAddresses = pinnedConsumerAddressRepository.getAllPinnedAddresses(),
            deviceLatLng = devLatLng,
        )

        if (nearbyAddresses.isNullOrEmpty()) {
            return@withContext SuggestionResult.NoneFound
        }

        // The list is already sorted by ascending distance, so the first element is the nearest.
        val closestAddress = nearbyAddresses.first()
        val recentSearch = buildRecentSearch(closestAddress.consumerAddress)
        val formattedAddress = formatDisplayText(
            countryCode = countryCode,
            recentSearch = recentSearch,
            isDisplayLinesEnabled = locationUseDisplayLinesFeature.isFeatureEnabledSafe(),
            displayContext = LocationDisplayContext.GEOLOCATION_PREVIEW_SUGGESTION
        )

        // The feature flag is read again here rather than reused from the formatDisplayText call
        // above.
        val secondLine = MinusButtonKt(countryCode, locationUseDisplayLinesFeature.isFeatureEnabledSafe(), recentSearch).get()

        return@withContext SuggestionResult.NearbyAddress(
            closestAddress = recentSearch,
            formattedAddress = listOf(formattedAddress, secondLine).filter(String::isNotEmpty).joinToString(", "),
            isPinned = closestAddress.isPinned,
        )
    }

    /**
     * Maps a saved address into the RecentSearch shape that the formatters take. Missing text
     * fields become empty strings and a missing address id becomes 0. The city text comes from the
     * configured mapper rather than a fixed line, and line4 fills adminArea.
     */
    private fun buildRecentSearch(consumerAddress: ConsumerAddress): RecentSearch {
        return RecentSearch(
            city = addressLineCityConfiguration.get().invoke(consumerAddress) ?: "",
            adminArea = consumerAddress.line4 ?: "",
            postcode = consumerAddress.zipCode ?: "",
            addressLine1 = consumerAddress.line1 ?: "",
            addressLine2 = consumerAddress.line2 ?: "",
            addressLine3 = consumerAddress.line3 ?: "",
            latitude = consumerAddress.latitude,
            longitude = consumerAddress.longitude,
            addressType = AddressSearchType.SAVED_ADDRESS,
            lastUsedDeliveryAddressId = consumerAddress.addressId ?: 0,
        )
    }

    // Local model classes
    data class NearbySavedAddressData(
        val consumerAddress: ConsumerAddress,
        val distanceInMetres: Int,
        val isPinned: Boolean,
    )

    /**
     * Returns null only when there is no saved list; otherwise it returns a possibly empty list of
     * in-range addresses, nearest first.
     */
    private fun buildNearbySavedAddresses(
        savedApiAddresses: List<ConsumerAddress>?,
        pinnedApiAddresses: List<GeocodeResult?>,
        deviceLatLng: LatLng,
    ): List<NearbySavedAddressData>? {
        // A matching pinned address with coordinates overrides the saved address's own coordinates
        val savedAddresses = savedApiAddresses?.map {
            // The first pinned entry with the same line1 and zipCode wins. If that entry has no
            // coordinates, the address falls through to the branch below and uses its own
            // coordinates, with isPinned false.
            pinnedApiAddresses.firstOrNull { cyriDor ->
                it.line1 == cyriDor?.addressLine1 && it.zipCode == cyriDor?.postcode
            }
                ?.let { pinnedProfile ->
                    pinnedProfile.coordinates?.let { coordinates ->
                        val targetLatLng = LatLng(coordinates.latitude, coordinates.longitude)
                        NearbySavedAddressData(
                            consumerAddress = it.copy(
                                latitude = coordinates.latitude,
                                longitude = coordinates.longitude,
                            ),
                            distanceInMetres = calculateDistanceUsecase.distanceMeters(
                                deviceLatLng,
                                targetLatLng
                            ),
                            isPinned = true
                        )
                    }
                } ?: run {
                // A latitude or longitude equal to Double.MAX_VALUE is treated as no location, so
                // the address is left out rather than measured.
                if (it.latitude != Double.MAX_VALUE && it.longitude != Double.MAX_VALUE) {
                    NearbySavedAddressData(
                        consumerAddress = it,
                        distanceInMetres = calculateDistanceUsecase.distanceMeters(
                            initialLocation = deviceLatLng,
                            finalLocation = LatLng(it.latitude, it.longitude)
                        ),
                        isPinned = false
                    )
                } else {
                    null
                }
            }
        }?.filterNotNull() ?: return null

        /**
         * The filter runs before sorting, and sortedWith is stable, so addresses at equal distance
         * keep their saved-list order.
         */
        val nearbySavedAddresses = savedAddresses.filter {
            it.distanceInMetres <= MAX_SUGGESTION_RADIUS_METERS
        }.sortedWith(DistanceComparator())

        return nearbySavedAddresses
    }

    private class DistanceComparator : Comparator<NearbySavedAddressData> {
        override
        fun compare(
            x: NearbySavedAddressData?,
            y: NearbySavedAddressData?
        ): Int {
            // compareValues orders ascending and would place a null before any value.
            return compareValues(x?.distanceInMetres, y?.distanceInMetres)
        }
    }
}
