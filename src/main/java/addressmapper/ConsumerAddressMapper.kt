package addressmapper

import app.config2.CountryCode
import app.cyridor.GeocodeResult
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MapType
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import maps.MapMode

/**
 * Turns the consumer address and the point pinned on the map into the pinned address that is
 * stored: the address's fields (empty when absent), the pinned point, the map type (hybrid and
 * satellite as satellite) and zoom it was pinned with, and the country as tenant.
 */
class ConsumerAddressMapper {
    fun map(
        address: ConsumerAddress?,
        coordinates: LatLng,
        mapType: Int,
        zoom: Float,
        countryCode: CountryCode,
    ): GeocodeResult = GeocodeResult(
        city = address?.city.orEmpty(),
        postcode = address?.zipCode.orEmpty(),
        addressLine1 = address?.line1.orEmpty(),
        addressLine2 = address?.line2.orEmpty(),
        addressLine3 = address?.line3.orEmpty(),
        addressLine4 = address?.line4.orEmpty(),
        coordinates = coordinates,
        zoomLevel = zoom,
        mapMode = if (mapType == MapType.HYBRID.value || mapType == MapType.SATELLITE.value) MapMode.SATELLITE else MapMode.NORMAL,
        tenant = countryCode.name.lowercase(),
    )
}
