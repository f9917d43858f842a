/*
 * Picks the first address whose sanitized zip code exactly equals the sanitized postcode of the
 * latest recent search; no other field is compared. Saving a chosen address rewrites the search as
 * SAVED_ADDRESS, but only for Google Places or saved-address searches. Postcode-only and unknown
 * searches are left as they are.
 */
package app.address.picker

import app.geocoding.AddressSearchType
import app.payment2.ClientDto
import app.postcode.sanitized
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import app.recentsearch.usecase.SaveRecentSearchUseCase
import tracking.LocationEventTracker
import com.renvalio.consumer.api.repository.model.ConsumerAddress

class UkBestAddressPicker(
    private val locationEventTracker: LocationEventTracker,
    private val getMostRecentSearchUseCase: GetLatestRecentSearchUseCase,
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase
) : BestAddressPicker {

    override suspend fun pickBestAddress(addresses: List<ConsumerAddress>): ConsumerAddress? {
        if (addresses.isEmpty()) {
            locationEventTracker.trackEmptyAddressList()
            return null
        }

        val recentSearch = getMostRecentSearchUseCase.getLatestRecentSearch()
        // With no recent search, the postcode to compare against is null.
        val sanitizedSearchPostcode = recentSearch?.postcode?.sanitized()

        // Addresses with a null or empty zip are skipped before comparing. The match is exact
        // equality, not the prefix match the international picker uses.
        val addressWithMatchingPostcode = addresses.firstOrNull{ address ->
            !address.zipCode.isNullOrEmpty() && address.zipCode?.sanitized() == sanitizedSearchPostcode
        }

        if (addressWithMatchingPostcode != null) {
            locationEventTracker.trackPostcodeMatch()
            return addressWithMatchingPostcode
        } else {
            locationEventTracker.trackAddressNotMatched()
        }

        return null
    }

    override suspend fun updateLastSelectedAddress(address: ConsumerAddress) {
        getMostRecentSearchUseCase.getLatestRecentSearch()?.let { recentSearch ->
            when(recentSearch.addressType) {
                AddressSearchType.GOOGLE_PLACES,
                AddressSearchType.SAVED_ADDRESS,
                AddressSearchType.GOOGLE_PLACES_V2 -> {
                    val updatedSearch = recentSearch.copy(
                        addressType = AddressSearchType.SAVED_ADDRESS,
                        street = address.line1 ?: "",
                        streetNumberOrBuilding = address.line2 ?: "",
                        addressLine1 = address.line3 ?: "",
                        city = address.city ?: "",
                        postcode = address.zipCode ?: "",
                        latitude = if (ClientDto.isAddressValid(address)) address.latitude else recentSearch.latitude,
                        longitude = if (ClientDto.isAddressValid(address)) address.longitude else recentSearch.longitude,
                        lastUsedDeliveryAddressId = address.addressId ?: 0L
                    )

                    saveRecentSearchUseCase.saveSearch(updatedSearch)
                }
                // Postcode-only and unknown searches are not overwritten, so they keep their
                // original type and postcode.
                AddressSearchType.POSTCODE,
                AddressSearchType.UNKNOWN -> { }
            }
        }
    }
}
