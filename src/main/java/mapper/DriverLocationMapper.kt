/*
 * Converts a driver location response, plus two caller-supplied flags, into a DriverLocation
 * model.
 */
package mapper

import com.google.android.gms.maps.model.LatLng
import com.renvalio.orders.data.remote.ordertracking.model.DeliveryLocationResponse
import com.renvalio.orders.data.remote.ordertracking.model.DriverLocationResponse
import driver.DriverLocation

class DriverLocationMapper {
    private fun toLatLng(input: DeliveryLocationResponse) =
        LatLng(input.latitude.toDouble(), input.longitude.toDouble())

    internal fun toDriverLocationUiModel(input: DriverLocationResponse, isDriverActive: Boolean, isReconnection: Boolean) =
        DriverLocation(input.getOrderId().orEmpty(), input.getDeliveryLocation()?.let(::toLatLng), isDriverActive, isReconnection)
}
