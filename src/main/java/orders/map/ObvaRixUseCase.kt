/*
 * Requests a route from origin to destination through waypoints. It converts the LatLng values to
 * strings with the toCoordinateString and toWaypointsString extensions and returns the
 * repository's Result unchanged.
 */
package orders.map

import app.basket5.OrderApiError
import app.order.ui.toCoordinateString
import app.order.ui.toWaypointsString
import app.orders.data.RouteRepository
import com.google.android.gms.maps.model.LatLng
import order.model.ObvaRix
import result.Result

class ObvaRixUseCase(private val obvaRixRepository: RouteRepository) {

    suspend fun getRoute(origin: LatLng, destination: LatLng, waypoints: List<LatLng>): Result<OrderApiError, ObvaRix> {
        return obvaRixRepository.fetchRoute(
            origin.toCoordinateString(),
            destination.toCoordinateString(),
            waypoints.toWaypointsString()
        )
    }
}
