/*
 * Builds RestaurantInfo2 from a restaurant response. Images, postal address, capabilities and each
 * cuisine go to injected mappers, and a null id, SEO name, display name, contact number or time
 * zone becomes an empty string. Opening times, status flags, and brand and storefront fields are
 * copied unchanged.
 */
package app.order.mapper

import app.basket5.RestaurantInfo2
import com.renvalio.ordersapi.data.remote.model.RestaurantInfoResponse

class RestaurantInfoMapper(
    private val restaurantImagesMapper: RestaurantImagesMapper,
    private val addressInfoMapper: AddressInfoMapper,
    private val capabilitiesMapper: CapabilitiesMapper,
    private val cuisineMapper: CuisineMapper
) {

    fun mapRestaurantInfo(input: RestaurantInfoResponse): RestaurantInfo2 {
        return RestaurantInfo2(
            input.id.orEmpty(),
            input.seoName.orEmpty(),
            input.displayName.orEmpty(),
            input.restaurantImages?.let {
                // The images block is optional, so a null block leaves this argument null, while
                // the address and capabilities are always mapped.
                restaurantImagesMapper.mapRestaurantImages(
                    it
                )
            },
            input.contactNumber.orEmpty(),
            input.timeZone.orEmpty(),
            input.nextOpensAt,
            input.nextClosesAt,
            input.isClosed,
            input.isOffline,
            addressInfoMapper.mapAddressInfo(input.postalAddress),
            capabilitiesMapper.mapCapabilities(input.capabilities),
            input.cuisines.map { cuisineMapper.mapCuisine(it) },
            input.brandId,
            input.brandName,
            input.storefrontType,
            input.isPartnerManaged
        )
    }

}
