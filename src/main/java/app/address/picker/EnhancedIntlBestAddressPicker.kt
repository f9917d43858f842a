/*
 * Picks the consumer address to preselect from the latest recent search, and writes the address
 * the user chooses back into that search. Picking tries an id match first, then a field match for
 * saved-address searches, and then a postcode-prefix or field match. Each outcome reports its own
 * tracker event. Saving rewrites the search as SAVED_ADDRESS with the address id, so the next pick
 * can use the id and saved-address branches.
 */
package app.address.picker

import address.validation.AddressLineNumberConfiguration
import address.validation.ConsumerAddressLabelMappers
import address.validation.DisplayLinesAddressFormatter
import address.validation.RecentSearchLabelMappers
import address.validation.RecentSearchPartMappers
import app.geocoding.AddressSearchType
import app.geocoding.hasId
import app.payment2.ClientDto
import app.postcode.sanitized
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import app.recentsearch.usecase.SaveRecentSearchUseCase
import tracking.LocationEventTracker
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.RecentSearch

/**
 * isAddressDisplayLinesEnabled is passed to every field match and selects display-line comparison
 * for GOOGLE_PLACES_V2 searches.
 */
class EnhancedIntlBestAddressPicker(
    private val locationEventTracker: LocationEventTracker,
    private val trackAddressMatchConfiguration: DisplayLinesAddressFormatter,
    private val addressLineNumberConfiguration: AddressLineNumberConfiguration,
    private val addressLineCityConfiguration: ConsumerAddressLabelMappers,
    private val searchCityConfiguration: RecentSearchLabelMappers,
    private val recentAddressLineNumberConfig: RecentSearchPartMappers,
    private val getMostRecentSearchUseCase: GetLatestRecentSearchUseCase,
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase,
    private val isAddressDisplayLinesEnabled: Boolean
) : BestAddressPicker {

    /**
     * An empty list is tracked and gives null. A missing recent search also gives null, with no
     * tracking event.
     */
    override suspend fun pickBestAddress(addresses: List<ConsumerAddress>): ConsumerAddress? {
        if (addresses.isEmpty()) {
            locationEventTracker.trackEmptyAddressList()
            return null
        }

        val latestRecentSearch = getMostRecentSearchUseCase.getLatestRecentSearch() ?: return null

        // The id lookup runs first, but its result is used only when the search reports hasId().
        val address = addresses.firstOrNull { it.addressId == latestRecentSearch.lastUsedDeliveryAddressId }

        if (latestRecentSearch.hasId() && address != null) {
            locationEventTracker.trackIdMatch()
            return address
        }

        // The field match is computed for every search type but returned only for SAVED_ADDRESS
        // searches. Other types fall through to the postcode-based search below.
        val bestGuess = addresses.firstOrNull { isMatchingAddress(it, latestRecentSearch) }
        if (latestRecentSearch.addressType == AddressSearchType.SAVED_ADDRESS && bestGuess != null) {
            locationEventTracker.trackAddressMatched()
            return bestGuess
        }

        return findMatchingAddress(latestRecentSearch, addresses)
    }

    override suspend fun updateLastSelectedAddress(address: ConsumerAddress) {
        getMostRecentSearchUseCase.getLatestRecentSearch()?.let { recentSearch ->
            val isAddressValid = ClientDto.isAddressValid(address)

            // Maps address line1 to street, line2 to streetNumberOrBuilding and line3 to
            // addressLine1, and stores missing text as "". The coordinates are kept from the old
            // search unless ClientDto.isAddressValid accepts the address. A missing address id is
            // stored as 0L.
            val updatedSearch = recentSearch.copy(
                addressType = AddressSearchType.SAVED_ADDRESS,
                street = address.line1 ?: "",
                streetNumberOrBuilding = address.line2 ?: "",
                addressLine1 = address.line3 ?: "",
                city = addressLineCityConfiguration.get().invoke(address) ?: "",
                postcode = address.zipCode ?: "",
                latitude = if (isAddressValid) address.latitude else recentSearch.latitude,
                longitude = if (isAddressValid) address.longitude else recentSearch.longitude,
                lastUsedDeliveryAddressId = address.addressId ?: 0L
            )

            saveRecentSearchUseCase.saveSearch(updatedSearch)
        }
    }

    /**
     * With a non-empty sanitized search postcode, each address whose sanitized zip starts with it
     * is passed to the formatter, so a shorter search postcode can match a longer zip. The first
     * non-null formatter result is returned. Without a postcode, the first address that passes the
     * field match is returned. If the loop ends, the method tracks not-matched once and returns
     * null.
     */
    private fun findMatchingAddress(search: RecentSearch, addresses: List<ConsumerAddress>): ConsumerAddress? {
        val sanitizedSearchPostcode = search.postcode.sanitized()
        addresses.forEach {
            // This condition depends only on the search, so every address takes the same branch.
            if (sanitizedSearchPostcode.isNotEmpty()) {
                if (it.zipCode?.sanitized()?.startsWith(sanitizedSearchPostcode) == true) {
                    val show = trackAddressMatchConfiguration.get().invoke(
                        locationEventTracker,
                        it,
                        search,
                        addressLineNumberConfiguration,
                        addressLineCityConfiguration,
                        searchCityConfiguration,
                        recentAddressLineNumberConfig
                    )

                    if (show != null) {
                        return show
                    }
                }
            } else {
                if (isMatchingAddress(it, search)) {
                    locationEventTracker.trackAddressMatched()
                    return it
                }
            }
        }

        locationEventTracker.trackAddressNotMatched()
        return null
    }

    /**
     * Binds this picker's configurations and display-line flag to the shared matching extension.
     */
    private fun isMatchingAddress(
        address: ConsumerAddress,
        search: RecentSearch
    ) = address.isMatchingAddress(
        search,
        addressLineNumberConfiguration,
        addressLineCityConfiguration,
        searchCityConfiguration,
        recentAddressLineNumberConfig,
        isAddressDisplayLinesEnabled
    )
}
