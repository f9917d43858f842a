/*
 * Builds a RecentSearch marked as a saved address from a geocode result and a consumer address,
 * then stores it through the recent-search manager.
 */
package com.renvalio.location.oneaddressautocomplete

import app.geocoding.AddressSearchType
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.RecentSearch
import app.cyridor.GeocodeResult
import app.recentsearch.manager.RecentSearchManager

class CyriDorSaver(
    private val recentSearchUseCaseController: RecentSearchManager,
) {
    /**
     * City and postcode come from the geocode result; address lines and id come from the consumer
     * address. Null lines become empty strings, and missing coordinates make both latitude and
     * longitude Double.MAX_VALUE. A null address id becomes 0, so externalAddressId is then "0".
     */
    suspend fun saveAsRecentSearch(pinnedConsumerAddress: GeocodeResult, consumerAddress: ConsumerAddress) {
        recentSearchUseCaseController.saveRecentSearch(
            search = RecentSearch(
                city = pinnedConsumerAddress.city,
                postcode = pinnedConsumerAddress.postcode,
                addressLine1 = consumerAddress.line1 ?: "",
                addressLine2 = consumerAddress.line2 ?: "",
                addressLine3 = consumerAddress.line3 ?: "",
                latitude = pinnedConsumerAddress.coordinates?.latitude ?: Double.MAX_VALUE,
                longitude = pinnedConsumerAddress.coordinates?.longitude ?: Double.MAX_VALUE,
                addressType = AddressSearchType.SAVED_ADDRESS,
                lastUsedDeliveryAddressId = consumerAddress.addressId ?: 0L,
                externalAddressId = (consumerAddress.addressId ?: 0L).toString(),
            ),
        )
    }
}
