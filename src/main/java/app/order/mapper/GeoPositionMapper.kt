/*
 * Copies latitude and longitude from a remote geo position response into the domain GeoPosition
 * unchanged.
 */
package app.order.mapper

import app.basket5.GeoPosition
import com.renvalio.ordersapi.data.remote.model.GeoPositionResponse

class GeoPositionMapper {

    fun mapGeoPosition(input: GeoPositionResponse): GeoPosition {
        val latitude = input.latitude
        val longitude = input.longitude
        return GeoPosition(
            latitude = latitude,
            longitude = longitude
        )
    }
}
