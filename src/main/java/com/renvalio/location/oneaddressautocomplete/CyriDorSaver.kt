package com.renvalio.location.oneaddressautocomplete

import app.geocoding.AddressSearchType
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.RecentSearch
import geocoder.GeocodeResult

class CyriDorSaver(
    private val recentSearchUseCaseController: AddressLineCityConfiguration,
) {
    /**
     * City, postcode and coordinates come from the geocode result; the address lines and id come
     * from the consumer address.
     */
    suspend fun saveAsRecentSearch(pinnedConsumerAddress: GeocodeResult, consumerAddress: ConsumerAddress) {
        // A missing address line is saved as an empty string and a missing addressId as 0.
        recentSearchUseCaseController.saveRecentSearch(
            recentSearch = RecentSearch(
                city = pinnedConsumerAddress.city,
                postcode = pinnedConsumerAddress.postcode,
                addressLine1 = consumerAddress.line1 ?: "",
                addressLine2 = consumerAddress.line2 ?: "",
                addressLine3 = consumerAddress.line3 ?: "",
                latitude = pinnedConsumerAddress.location.latitude,
                longitude = pinnedConsumerAddress.location.longitude,
                addressType = AddressSearchType.SAVED_ADDRESS,
                addressId = consumerAddress.addressId ?: 0L,
                externalAddressId = consumerAddress.addressId.toString(),
            ),
        )
    }
}
