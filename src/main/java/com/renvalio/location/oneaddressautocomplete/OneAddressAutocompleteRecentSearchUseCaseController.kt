/*
 * Connects the consumer's saved addresses with their recent address searches. saveRecentSearch
 * builds a RecentSearch from an address-details response and a geocoding response, and saves it
 * through the save use case. getFilteredRecentSearches reads the searches back and drops any that
 * match a saved address. It also drops non-Google entries after the first and, behind a feature
 * flag, approximate entries after the first. getSortedSavedAddresses moves saved addresses that
 * match the latest recent search to the front and reports whether any matched. Both paths call
 * isMatchingAddress with the same four mappers and the display-lines flag, so matching follows one
 * rule set.
 */
package com.renvalio.location.oneaddressautocomplete

import app.address.GetAddressDetailsResponse
import app.config2.CountryCode
import app.consumer.repository.ConsumerRepository
import app.geocoding.Accuracy
import app.geocoding.AddressSearchType
import app.geocoding.GeocodingResponse
import app.location.config.LocationFetchDisplayLinesFeature
import app.location.config.LocationUseDisplayLinesFeature
import app.payment2.Addresses
import app.recentsearch.usecase.DeleteRecentSearchUseCase
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import app.recentsearch.usecase.GetRecentSearchesUseCase
import app.recentsearch.usecase.SaveRecentSearchUseCase
import address.validation.AddressLineNumberConfiguration
import address.validation.ConsumerAddressLabelMappers
import address.validation.RecentSearchLabelMappers
import address.validation.RecentSearchPartMappers
import address.validation.ResolvedBuildingNumber
import app.address.picker.isMatchingAddress
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.RecentSearch
import location.features.HideApproximateAddressesFeature
import result.getOrElse

/**
 * The four mapper and configuration dependencies are only passed through to isMatchingAddress. The
 * three feature objects are read with isFeatureEnabledSafe each time a method needs them, not
 * cached.
 */
class OneAddressAutocompleteRecentSearchUseCaseController internal constructor(
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase,
    private val getAllRecentSearchesUseCase: GetRecentSearchesUseCase,
    private val getMostRecentSearchUseCase: GetLatestRecentSearchUseCase,
    private val deleteRecentSearchUseCase: DeleteRecentSearchUseCase,
    private val addressLineNumberConfiguration: AddressLineNumberConfiguration,
    private val addressLineCityConfiguration: ConsumerAddressLabelMappers,
    private val searchCityConfiguration: RecentSearchLabelMappers,
    private val recentAddressLineNumberConfig: RecentSearchPartMappers,
    private val consumerRepository: ConsumerRepository,
    private val countryCode: CountryCode,
    private val locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature,
    private val locationFetchDisplayLinesFeature: LocationFetchDisplayLinesFeature,
    private val hideApproximateAddressesForDeliveryFeature: HideApproximateAddressesFeature,
) {

    suspend fun deleteRecentSearch(recentSearch: RecentSearch) {
        deleteRecentSearchUseCase.deleteSearch(recentSearch)
    }

    /**
     * Starts from the type-filtered recent list, removes entries that match a saved address, then
     * hides approximate entries only when the collection toggle is off and the hide flag is on.
     */
    suspend fun getFilteredRecentSearches(
        savedAddresses: List<ConsumerAddress>,
        isCollectionToggleSelected: Boolean
    ): List<RecentSearch> {
        var recentSearches = getTheMostRecentSearchOrGoogleSearches()

        // takeIf skips the filter when there are no saved addresses. A search stays only if no
        // saved address matches it: every saved address is mapped to a Boolean before
        // contains(true), so there is no early exit. The display-lines flag is also read once per
        // pair.
        savedAddresses.takeIf(List<ConsumerAddress>::isNotEmpty)?.let { listOfSavedAddresses ->
            recentSearches = recentSearches.filter { recentSearch ->
                listOfSavedAddresses.map { savedAddress ->
                    savedAddress.isMatchingAddress(
                        recentSearch,
                        addressLineNumberConfiguration,
                        addressLineCityConfiguration,
                        searchCityConfiguration,
                        recentAddressLineNumberConfig,
                        locationUseDisplayLinesFeature.isFeatureEnabledSafe()
                    )
                }.contains(true).not()
            }
        }
        // With the collection toggle selected, approximate entries are never removed, whatever the
        // feature flag says.
        if (isCollectionToggleSelected) {
            return recentSearches
        } else {
            val shouldRemoveApproximateAddresses =
                hideApproximateAddressesForDeliveryFeature.isFeatureEnabledSafe()

            //Always keep the most recent search,
            //but remove any approximate addresses from the rest of the list
            return if (shouldRemoveApproximateAddresses) {
                // take(1) and drop(1) return empty lists on an empty input, so this branch cannot
                // fail. Example: [A approximate, B approximate, C] gives [A] plus [C], so [A, C].
                val mostRecentSearch = recentSearches.take(1)
                val listWithoutApproximateAddresses = recentSearches
                    .drop(1)
                    .filter {
                        it.isApproximate.not()
                    }

                mostRecentSearch + listWithoutApproximateAddresses
            } else {
                recentSearches
            }
        }
    }

    /**
     * If getAddresses fails, getOrElse substitutes an empty Addresses, which yields an empty list
     * and a false toggle.
     */
    suspend fun getSortedSavedAddresses(): GetSavedAddressesResult {
        val result = consumerRepository.getAddresses()
            .getOrElse(Addresses(emptyList()))
        val (sortedAddresses, isToggleSelected) = sortConsumerAddresses(result)
        return GetSavedAddressesResult(sortedAddresses, isToggleSelected)
    }

    suspend fun saveRecentSearch(recentSearch: RecentSearch) {
        saveRecentSearchUseCase.saveSearch(recentSearch)
    }

    /**
     * Every text field prefers the geocoding value and falls back to the address-details value
     * through ellipsized, ending at an empty string. Both responses may be null, which gives a
     * RecentSearch of empty strings with unknown accuracy.
     */
    suspend fun saveRecentSearch(
        addressDetails: GetAddressDetailsResponse?,
        geocodingResponse: GeocodingResponse?,
        buildingNumberOrNameEntered: String = "",
        isApproximate: Boolean = false
    ) {

        val addressProperties = addressDetails?.properties
        val geocodingProperties = geocodingResponse?.properties

        val addressStructuredAddress = addressProperties?.structuredAddress
        val geocodingStructuredAddress = geocodingProperties?.structuredAddress

        val addressLineMapping = addressProperties?.addressLineMapping
        val geocodingLineMapping = geocodingProperties?.addressLineMapping

        val addressGeometryLocation = addressDetails?.geometry?.location
        val geocodingGeometryLocation = geocodingResponse?.geometry?.location

        // Unlike the other fields, tenant prefers address details over geocoding and ends at the
        // configured country's name. If CountryCode.fromString returns null for it, the configured
        // country is used for building-number resolution.
        val tenant = addressProperties?.tenant ?: geocodingProperties?.tenant ?: countryCode.name
        // City and postcode first try the line mapping from both sources. Only if that gives an
        // empty string do they fall back to the structured address, again geocoding first.
        RecentSearch(
            streetNumberOrBuilding = ResolvedBuildingNumber(
                CountryCode.fromString(tenant) ?: countryCode,
                buildingNumberOrNameEntered,
                addressDetails,
                geocodingStructuredAddress
            ).get(),
            street = geocodingStructuredAddress?.street.ellipsized(addressStructuredAddress?.street),
            city = geocodingLineMapping?.city.ellipsized(addressLineMapping?.city).let { city ->
                if (city.isEmpty()) {
                    geocodingStructuredAddress?.city.ellipsized(addressStructuredAddress?.city)
                } else {
                    city
                }
            },
            adminArea = geocodingStructuredAddress?.adminArea.ellipsized(addressStructuredAddress?.adminArea),
            postcode = geocodingLineMapping?.postcode.ellipsized(addressLineMapping?.postcode)
                .let { postcode ->
                    if (postcode.isEmpty()) {
                        geocodingStructuredAddress?.postcode.ellipsized(
                            addressStructuredAddress?.postcode
                        )
                    } else {
                        postcode
                    }
                },
            addressLine1 = geocodingStructuredAddress?.line1.orEmpty(),
            latitude = geocodingGeometryLocation?.latitude
                ?: addressGeometryLocation?.latitude ?: Double.MAX_VALUE,
            longitude = geocodingGeometryLocation?.longitude
                ?: addressGeometryLocation?.longitude ?: Double.MAX_VALUE,
            addressType = setType(
                addressDetails = addressDetails,
                geocodingResponse = geocodingResponse,
            ),
            accuracy = geocodingProperties?.accuracyScore ?: Accuracy.UNKNOWN,
            externalAddressId = geocodingProperties?.source?.externalId.ellipsized(
                addressProperties?.source?.externalId
            ),
            tenant = tenant,
            isApproximate = isApproximate,
            addressDisplayLinesPart1 = geocodingProperties?.addressDisplayLines?.part1.ellipsized(
                addressProperties?.addressDisplayLines?.part1
            ),
            addressDisplayLinesPart2 = geocodingProperties?.addressDisplayLines?.part2.ellipsized(
                addressProperties?.addressDisplayLines?.part2
            ),
            isPart1Fallback = geocodingProperties?.addressDisplayLines?.metadata?.isPart1Fallback ?: addressProperties?.addressDisplayLines?.metadata?.isPart1Fallback ?: false,
            addressLineMapping1 = geocodingLineMapping?.line1.ellipsized(addressLineMapping?.line1),
            addressLineMapping2 = geocodingLineMapping?.line2.ellipsized(addressLineMapping?.line2),
            addressLineMapping3 = geocodingLineMapping?.line3.ellipsized(addressLineMapping?.line3),
            hasNameInAddressLines = geocodingProperties?.addressDisplayLines?.metadata?.hasNameInAddressLines
                ?: addressProperties?.addressDisplayLines?.metadata?.hasNameInAddressLines ?: false,
        ).let {
            // Nothing is returned. The built search goes straight to the save use case.
            saveRecentSearchUseCase.saveSearch(it)
        }
    }

    /**
     * Index 0 is treated as the most recent search and kept whatever its addressType. Later
     * entries survive only as GOOGLE_PLACES or GOOGLE_PLACES_V2. mapIndexedNotNull keeps the
     * original order.
     */
    private suspend fun getTheMostRecentSearchOrGoogleSearches(): List<RecentSearch> {
        //The most recent search is always kept; the others only if they came from Google Places.
        return getAllRecentSearchesUseCase.getRecentSearches().mapIndexedNotNull { index, recentSearch ->
            return@mapIndexedNotNull if (
                index == 0 || //Keep the most recent search
                recentSearch.addressType == AddressSearchType.GOOGLE_PLACES ||
                recentSearch.addressType == AddressSearchType.GOOGLE_PLACES_V2
            ) {
                recentSearch
            } else null
        }
    }

    // Returns this string unless it is null or empty, otherwise the fallback (or an empty string).
    private fun String?.ellipsized(secondaryNullableString: String?): String {
        // Empty counts the same as null. Example: "".ellipsized("High St") gives "High St",
        // "Elm".ellipsized("High St") gives "Elm", and null.ellipsized(null) gives "".
        return if (isNullOrEmpty()) {
            secondaryNullableString.orEmpty()
        } else {
            return this
        }
    }

    /**
     * Chooses the type stored on a new search. When both responses lack addressDisplayLines,
     * GOOGLE_PLACES is used even if the fetch flag is on. If either has them, the flag picks
     * GOOGLE_PLACES_V2 when on and GOOGLE_PLACES when off.
     */
    private suspend fun setType(
        addressDetails: GetAddressDetailsResponse?,
        geocodingResponse: GeocodingResponse?
    ): AddressSearchType {
        if (
            addressDetails?.properties?.addressDisplayLines == null &&
            geocodingResponse?.properties?.addressDisplayLines == null
        ) {
            return AddressSearchType.GOOGLE_PLACES
        } else {
            return if (locationFetchDisplayLinesFeature.isFeatureEnabledSafe()) {
                AddressSearchType.GOOGLE_PLACES_V2
            } else {
                AddressSearchType.GOOGLE_PLACES
            }
        }
    }

    /**
     * Works on a copy, so the incoming Addresses list keeps its order. With no latest recent
     * search, the copy is returned unchanged with false.
     */
    private suspend fun sortConsumerAddresses(consumerAddresses: Addresses): Pair<List<ConsumerAddress>, Boolean> {
        var isSavedAddressesCollectionViewToggleSelected = false

        val sortedList = ArrayList(consumerAddresses.addresses)
        // Addresses are visited in original order and each match is moved to index 0, so with
        // several matches the last one ends first. Example: [A, B, C] with B and C matching gives
        // [B, A, C], then [C, B, A], with the flag true.
        getMostRecentSearchUseCase.getLatestRecentSearch()?.let { recentSearch ->
            consumerAddresses.addresses.forEach { address ->
                if (
                    address.isMatchingAddress(
                        recentSearch,
                        addressLineNumberConfiguration,
                        addressLineCityConfiguration,
                        searchCityConfiguration,
                        recentAddressLineNumberConfig,
                        locationUseDisplayLinesFeature.isFeatureEnabledSafe()
                    )
                ) {
                    // indexOf finds the element by equality in the partly reordered copy, so the
                    // address is located even after earlier moves.
                    val addressIndexToMove = sortedList.indexOf(address)
                    sortedList.removeAt(addressIndexToMove)
                    sortedList.add(0, address)
                    isSavedAddressesCollectionViewToggleSelected = true
                }
            }
        }

        return sortedList to isSavedAddressesCollectionViewToggleSelected
    }
}
