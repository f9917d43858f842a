/*
 * Decides whether the app should switch the delivery address to one near the device, and how.
 * invoke checks the location result, Play services and fine-location permission, then fetches a
 * fresh device position. If the most recent search is already within 100 m, it stops there.
 * Otherwise it ranks other recent searches in the same country and saved addresses by distance,
 * adjusting saved ones with pinned coordinates. It then auto-switches, offers a nearby candidate,
 * or warns that the current address is far away.
 */
package app.location.usecase

import app.address.picker.isMatchingAddress
import app.auth6.SessionProvider
import app.config2.CountryCode
import app.consumer.repository.ConsumerRepository
import app.coroutine.DispatcherSet
import app.geocoding.AddressSearchType
import app.cyridor.GeocodeResult
import app.location.analytics.GeolocationRequestType
import tracking.LocationSnowplowTracker
import app.location.usecase.AddressAutoSwitchingUseCase.AutoSwitchResult.AutoSwitchWithUndo
import app.location.usecase.AddressAutoSwitchingUseCase.AutoSwitchResult.NoAddressesToSwitch
import app.location.usecase.AddressAutoSwitchingUseCase.AutoSwitchResult.ShowNearbyAddressCandidate
import app.location.usecase.AddressAutoSwitchingUseCase.AutoSwitchResult.ShowProximityWarning
import app.location2.LocationProvider
import app.payment2.Addresses
import app.cyridor.PinnedConsumerAddressRepository
import app.recentsearch.manager.RecentSearchManager
import address.validation.AddressLineNumberConfiguration
import address.validation.ConsumerAddressLabelMappers
import address.validation.RecentSearchLabelMappers
import address.validation.RecentSearchPartMappers
import com.google.android.gms.maps.model.LatLng
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.RecentSearch
import kotlinx.coroutines.withContext
import result.Result as Result2
import services.availability.MobileServicesChecker

/**
 * Use case to get location and decide auto-switch
 */
class AddressAutoSwitchingUseCase(
    private val recentSearchManager: RecentSearchManager,
    private val consumerRepository: ConsumerRepository,
    private val mobileServicesChecker: MobileServicesChecker,
    private val locationWrapper: LocationProvider,
    private val pinnedConsumerAddressRepository: PinnedConsumerAddressRepository,
    private val calculateDistanceUsecase: LocationDistanceCalculator,
    private val addressLineNumberConfiguration: AddressLineNumberConfiguration,
    private val addressLineCityConfiguration: ConsumerAddressLabelMappers,
    private val searchCityConfiguration: RecentSearchLabelMappers,
    private val recentAddressLineNumberConfig: RecentSearchPartMappers,
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val countryCode: CountryCode,
    private val dispatchers: DispatcherSet,
    private val authStateProvider: SessionProvider,
) {
    companion object {
        /**
         * Only a candidate at or under this distance is switched to automatically, and a most
         * recent search closer than this means no switch is attempted.
         */
        private const val AUTO_SWITCH_DISTANCE_THRESHOLD_METERS = 100
        /**
         * Upper bound for listing a candidate: recent searches must be strictly below it, while
         * saved addresses may equal it.
         */
        private const val NEARBY_ADDRESS_CANDIDATE_THRESHOLD_METERS = 500
        /**
         * Exceeding this between the device and the most recent search triggers
         * ShowProximityWarning, once no candidate is offered.
         */
        private const val PROXIMITY_THRESHOLD_METERS = 500

        // Saved addresses without coordinates carry this value as latitude/longitude
        private const val CONSUMER_WITHOUT_LAT_LNG = Double.MAX_VALUE
    }

    /**
     * Orders (search, distance) pairs by ascending distance; because sortedWith is stable,
     * searches at equal distance keep their input order.
     */
    private class RecentSearchDistanceComparator : Comparator<Pair<RecentSearch, Int>> {
        override fun compare(
            p0: Pair<RecentSearch, Int>,
            p1: Pair<RecentSearch, Int>,
        ) = compareValues(p0.second, p1.second)
    }

    /**
     * Same ascending-distance ordering as the recent-search comparator, applied to saved
     * addresses.
     */
    private class ConsumerAddressDistanceComparator : Comparator<Pair<ConsumerAddress, Int>> {
        override fun compare(
            p0: Pair<ConsumerAddress, Int>,
            p1: Pair<ConsumerAddress, Int>,
        ) = compareValues(p0.second, p1.second)
    }

    /**
     * The four outcomes of one run. Only AutoSwitchWithUndo means the stored recent search was
     * changed.
     */
    sealed class AutoSwitchResult {
        /**
         * Holds the search that was most recent before the switch, or null when there was none.
         */
        data class AutoSwitchWithUndo(val previouslySelectedRecentSearch: RecentSearch?) : AutoSwitchResult()

        data class ShowNearbyAddressCandidate(val closestRecentSearch: RecentSearch) : AutoSwitchResult()

        data object NoAddressesToSwitch : AutoSwitchResult()

        data object ShowProximityWarning : AutoSwitchResult()
    }

    /**
     * The location fetch happens before the services and permission check, and an error from it
     * ends the run with NoAddressesToSwitch. Work runs on the default dispatcher.
     */
    suspend operator fun invoke(): AutoSwitchResult =
        withContext(dispatchers.defaultDispatcher()) {
            val lastLocationResult = locationWrapper.fetchCurrentLocation(
                GeolocationRequestType.GET_CURRENT_LOCATION_GOOD_NON_CACHED_AUTO_SWITCH
            )
            if (lastLocationResult is Result2.Error) {
                return@withContext NoAddressesToSwitch
            }

            val shouldProceed =
                mobileServicesChecker.isGoogleServicesAvailable &&
                    locationWrapper.hasFineLocationPermission()
            if (!shouldProceed) {
                return@withContext NoAddressesToSwitch
            }

            invokeWithoutLocationSettingsCheck()
        }

    /**
     * Reached only when no candidate is within 500 m. A missing latest search, or one 500 m away
     * or less, gives NoAddressesToSwitch; e.g. one 800 m away gives ShowProximityWarning.
     */
    private fun resolveProximityResult(
        latestRecentSearch: RecentSearch?,
        deviceLatLng: LatLng
    ): AutoSwitchResult =
        if (latestRecentSearch != null) {
            val recentSearchLatLng = LatLng(latestRecentSearch.latitude, latestRecentSearch.longitude)
            if (calculateDistanceUsecase.distanceMeters(
                    deviceLatLng,
                    recentSearchLatLng
                ) > PROXIMITY_THRESHOLD_METERS
            ) {
                ShowProximityWarning
            } else {
                NoAddressesToSwitch
            }
        } else {
            NoAddressesToSwitch
        }

    /**
     * Adapts a saved address into the RecentSearch shape so it can be stored like any search. Null
     * lines and zip become empty strings, a null id becomes 0, and the city comes from the
     * configured label mapper.
     */
    private fun ConsumerAddress.toRecentSearch(): RecentSearch {
        val cityLabel = addressLineCityConfiguration.get()(this).orEmpty()
        return RecentSearch(
            city = cityLabel,
            adminArea = line4 ?: "",
            postcode = zipCode.orEmpty(),
            addressLine1 = line1 ?: "",
            addressLine2 = line2 ?: "",
            addressLine3 = line3 ?: "",
            latitude = latitude,
            longitude = longitude,
            addressType = AddressSearchType.SAVED_ADDRESS,
            lastUsedDeliveryAddressId = addressId ?: 0L
        )
    }

    /**
     * Pairs each search with its distance from the device, keeps those under 500 m and sorts
     * nearest first, so firstOrNull yields the best one.
     */
    private fun nearbyRecentSearches(
        recentSearches: List<RecentSearch>,
        deviceLatLng: LatLng
    ) = recentSearches
        .map { search ->
            search to
                calculateDistanceUsecase.distanceMeters(
                    deviceLatLng,
                    LatLng(search.latitude, search.longitude)
                )
        }
        .filter { it.second < NEARBY_ADDRESS_CANDIDATE_THRESHOLD_METERS }
        .sortedWith(RecentSearchDistanceComparator())

    /**
     * Returns null when savedAddresses is null. Otherwise it gives the saved addresses within 500
     * m, nearest first, each carrying the coordinates actually used for the distance.
     */
    private fun nearbySavedAddresses(
        savedAddresses: List<ConsumerAddress>?,
        pinnedAddresses: List<GeocodeResult?>,
        latestRecentSearch: RecentSearch?,
        deviceLatLng: LatLng
    ) = savedAddresses
        ?.mapNotNull { savedAddress ->
            val selectedCyriDor =
                pinnedAddresses.firstOrNull {
                    // A pinned entry is paired with a saved address by equal line1 and zip code,
                    // and the first match wins.
                    savedAddress.line1 == it?.addressLine1 && savedAddress.zipCode == it?.postcode
                }
            // True only when a pinned match exists and this saved address is the same place as the
            // latest search.
            val isSameAsRecentSearch = selectedCyriDor != null &&
                latestRecentSearch != null &&
                savedAddress.isMatchingAddress(
                    latestRecentSearch,
                    addressLineNumberConfiguration,
                    addressLineCityConfiguration,
                    searchCityConfiguration,
                    recentAddressLineNumberConfig
                )

            // Pinned coordinates replace the saved ones only when they exist and the address is
            // not the latest search. In every other case the saved address's own coordinates are
            // used.
            val pinnedConsumerAddress = if (selectedCyriDor != null && !isSameAsRecentSearch) {
                selectedCyriDor.coordinates?.let { coords ->
                    savedAddress.copy(
                        latitude = coords.latitude,
                        longitude = coords.longitude
                    )
                }
            } else {
                null
            }
            // Without usable pinned coordinates, fall back to the saved address's own ones
            val consumerAddress = pinnedConsumerAddress
                ?: savedAddress.takeUnless {
                    // Addresses carrying the no-coordinate marker in either field are dropped
                    // instead of being measured.
                    it.latitude == CONSUMER_WITHOUT_LAT_LNG ||
                        it.longitude == CONSUMER_WITHOUT_LAT_LNG
                }
                ?: return@mapNotNull null

            val distance = calculateDistanceUsecase.distanceMeters(
                deviceLatLng,
                LatLng(consumerAddress.latitude, consumerAddress.longitude)
            )
            consumerAddress to distance
        }
        ?.filter { it.second <= NEARBY_ADDRESS_CANDIDATE_THRESHOLD_METERS }
        ?.sortedWith(ConsumerAddressDistanceComparator())

    private suspend fun handleAddressesInfo(
        consumerAddressInfo: Addresses?,
        latestRecentSearch: RecentSearch?,
        deviceLatLng: LatLng
    ): AutoSwitchResult {
        // A null Addresses input leaves only recent searches as candidates, since
        // nearbySavedAddresses then returns null.
        val savedAddresses = consumerAddressInfo?.addresses
        val pinnedAddresses = pinnedConsumerAddressRepository.getAllPinnedAddresses()
        // The latest search is excluded so it cannot be offered as a switch to itself, and
        // searches from other countries are ignored.
        val recentSearches = recentSearchManager.getRecentSearches()
            .filter { it.tenant == countryCode.name && it != latestRecentSearch }

        // Int.MAX_VALUE ensures any saved candidate beats the case where no recent-search
        // candidate exists.
        var closestRecentSearch: Pair<RecentSearch?, Int> = Pair(null, Int.MAX_VALUE)

        val recentSearchCandidate = nearbyRecentSearches(recentSearches, deviceLatLng)
            .firstOrNull()
        val savedAddressCandidate = nearbySavedAddresses(
            savedAddresses = savedAddresses,
            pinnedAddresses = pinnedAddresses,
            latestRecentSearch = latestRecentSearch,
            deviceLatLng = deviceLatLng
        )?.firstOrNull()

        if (recentSearchCandidate != null) {
            closestRecentSearch = recentSearchCandidate
        }

        // A saved address replaces the recent-search candidate only when strictly closer; on a tie
        // the recent search is kept.
        if (savedAddressCandidate != null &&
            savedAddressCandidate.second < closestRecentSearch.second
        ) {
            closestRecentSearch = Pair(savedAddressCandidate.first.toRecentSearch(), savedAddressCandidate.second)
        }

        // For example, a recent search at 80 m and a saved address at 60 m auto-switch to the
        // saved one. A lone recent search at 300 m gives ShowNearbyAddressCandidate, and no
        // candidate at all defers to resolveProximityResult.
        if (closestRecentSearch.first == null || closestRecentSearch.second > AUTO_SWITCH_DISTANCE_THRESHOLD_METERS) {
            val hasNearbyCandidate = closestRecentSearch.first != null &&
                closestRecentSearch.second <= NEARBY_ADDRESS_CANDIDATE_THRESHOLD_METERS
            return if (hasNearbyCandidate) {
                ShowNearbyAddressCandidate(requireNotNull(closestRecentSearch.first))
            } else {
                resolveProximityResult(latestRecentSearch, deviceLatLng)
            }
        }

        // At this point first is non-null because the null case returned above. The chosen search
        // is saved as a recent search and the switch is tracked. The tracked country comes from
        // the search's tenant, or the configured country if that name is unknown.
        closestRecentSearch.first?.let { recentSearch ->
            recentSearchManager.saveRecentSearch(recentSearch)
            locationSnowplowTracker.trackAddressAutoSwitch(
                recentSearch.postcode,
                CountryCode.findByName(recentSearch.tenant) ?: countryCode
            )
        } ?: return AutoSwitchWithUndo(latestRecentSearch)

        // Both exits return the same value, carrying the previously latest search.
        return AutoSwitchWithUndo(latestRecentSearch)
    }

    /**
     * Called by invoke only after the location and permission checks pass. A failed location fetch
     * here also ends with NoAddressesToSwitch.
     */
    private suspend fun invokeWithoutLocationSettingsCheck(): AutoSwitchResult {
        val geoLocation =
            when (
                val result = locationWrapper.fetchLocation(
                    GeolocationRequestType.GET_CURRENT_LOCATION_GOOD_NON_CACHED_AUTO_SWITCH,
                    5L,
                    5L
                )
            ) {
                is Result2.Success -> result.value
                is Result2.Error -> return NoAddressesToSwitch
            }

        val latestRecentSearch = recentSearchManager.getMostRecentSearch()
        val deviceLatLng = LatLng(geoLocation.latitude, geoLocation.longitude)

        if (latestRecentSearch != null) {
            val recentSearchLatLng = LatLng(latestRecentSearch.latitude, latestRecentSearch.longitude)

            val distance = calculateDistanceUsecase.distanceMeters(
                deviceLatLng,
                recentSearchLatLng
            )
            // The user is already near the current address; e.g. 40 m away gives
            // NoAddressesToSwitch without loading any addresses.
            if (distance < AUTO_SWITCH_DISTANCE_THRESHOLD_METERS) {
                return NoAddressesToSwitch
            }
        }

        // Saved addresses are fetched only when isTestUser is true. Otherwise, and also when the
        // fetch fails, ranking goes ahead with recent searches alone.
        val consumerAddressResult =
            if (authStateProvider.isTestUser()) {
                when (val result = consumerRepository.getAddresses()) {
                    is Result2.Success -> result
                    is Result2.Error -> return handleAddressesInfo(
                        null,
                        latestRecentSearch,
                        deviceLatLng
                    )
                }
            } else {
                return handleAddressesInfo(
                    null,
                    latestRecentSearch,
                    deviceLatLng
                )
            }
        // Reached only with a Success result, so value is available here.
        val consumerAddressInfo = consumerAddressResult.value

        return handleAddressesInfo(consumerAddressInfo, latestRecentSearch, deviceLatLng)
    }
}
