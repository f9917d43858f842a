/*
 * Converts an address response into the AddressInfo model, replacing null text fields with empty
 * strings and passing the optional location to the injected GeoPositionMapper.
 */
package app.order.mapper

import app.basket5.AddressInfo
import com.renvalio.ordersapi.data.remote.model.AddressInfoResponse

class AddressInfoMapper(
    private val geoPositionMapper: GeoPositionMapper,
) {
    /**
     * addressLines is copied as given, and location stays null when the response has none.
     */
    fun mapAddressInfo(input: AddressInfoResponse) = AddressInfo(
        addressLines = input.addressLines,
        city = input.city.orEmpty(),
        region = input.region.orEmpty(),
        locality = input.locality.orEmpty(),
        postalCode = input.postalCode.orEmpty(),
        countryCode = input.countryCode.orEmpty(),
        location = input.location?.let { geoPositionMapper.mapGeoPosition(it) },
    )
}
