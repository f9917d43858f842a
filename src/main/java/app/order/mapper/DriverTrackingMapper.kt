/*
 * Copies the response isCapable flag into a DriverTracking. CapabilitiesMapper calls this only
 * when driver tracking is present.
 */
package app.order.mapper

import app.basket5.DriverTracking
import com.renvalio.ordersapi.data.remote.model.DriverTrackingResponse

class DriverTrackingMapper {

    fun mapDriverTracking(input: DriverTrackingResponse): DriverTracking {
        return DriverTracking(
            input.isCapable
        )
    }

}
