package app.cyridor

import com.google.android.gms.maps.model.LatLng
import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressEntity

/**
 * Converts between the stored row and [GeocodeResult]. A missing row maps to null. A result
 * without coordinates is stored at 0.0/0.0, and [PinnedConsumerAddressEntity.inserted] is the
 * time of saving.
 */
class PinnedConsumerAddressMapper {

    fun toGeocodeResult(entity: PinnedConsumerAddressEntity?): GeocodeResult? =
        entity?.let {
            GeocodeResult(
                city = it.city,
                postcode = it.postcode,
                addressLine1 = it.addressLine1,
                addressLine2 = it.addressLine2,
                addressLine3 = it.addressLine3,
                addressLine4 = it.addressLine4,
                coordinates = LatLng(it.latitude, it.longitude),
                zoomLevel = it.zoomLevel,
                mapMode = it.mapMode,
                tenant = it.tenant,
            )
        }

    fun toEntity(result: GeocodeResult): PinnedConsumerAddressEntity =
        PinnedConsumerAddressEntity(
            city = result.city,
            postcode = result.postcode,
            latitude = result.coordinates?.latitude ?: 0.0,
            longitude = result.coordinates?.longitude ?: 0.0,
            addressLine1 = result.addressLine1,
            addressLine2 = result.addressLine2,
            addressLine3 = result.addressLine3,
            addressLine4 = result.addressLine4,
            inserted = System.currentTimeMillis(),
            zoomLevel = result.zoomLevel,
            mapMode = result.mapMode,
            tenant = result.tenant,
        )
}
