/*
 * Fetches a route through a data source, but only after a connectivity check. When the device is
 * offline the request lambda is never run, and a NO_INTERNET error is returned instead.
 */
package orders.data.repository

import app.basket5.OrderApiError
import app.network.ConnectivityChecker
import app.orders.data.RouteRepository
import order.model.ObvaRix
import result.Result as Result2
import result.error
import obvarix.ObvaRixDataSource

class ObvaRixRepositoryImpl(
    private val obvaRixDataSource: ObvaRixDataSource,
    private val connectivityChecker: ConnectivityChecker
) : RouteRepository {

    /**
     * The request is passed as a lambda so it runs only after the check passes, and its result is
     * returned unchanged.
     */
    private suspend fun <T> executeIfConnected(request: suspend () -> Result2<OrderApiError, T>): Result2<OrderApiError, T> =
        if (!connectivityChecker.isConnected()) {
            error(OrderApiError.NO_INTERNET)
        } else {
            request()
        }

    override suspend fun fetchRoute(origin: String, destination: String, waypoints: String): Result2<OrderApiError, ObvaRix> = executeIfConnected {
        obvaRixDataSource.getRoute(destination = destination, origin = origin, travelMode = waypoints)
    }
}
