package mapper

import com.google.android.gms.maps.model.LatLng
import com.renvalio.orders.data.remote.ordertracking.model.DeliveryLocationResponse
import com.renvalio.orders.data.remote.ordertracking.model.DriverLocationResponse
import driver.DriverLocation

/**
 * Missing fields fall back: a null order id becomes an empty string, a null delivery location a
 * null position.
 */
class DriverLocationMapper {
    private fun toLatLng(input: DeliveryLocationResponse) =
        LatLng(input.latitude, input.longitude)

    fun toDriverLocationUiModel(input: DriverLocationResponse, isDriverActive: Boolean, isReconnection: Boolean) =
        DriverLocation(input.orderId.orEmpty(), input.deliveryLocation?.let(::toLatLng), isDriverActive, isReconnection)
}
