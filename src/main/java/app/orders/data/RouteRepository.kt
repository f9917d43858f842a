package app.orders.data

import app.basket5.OrderApiError
import order.model.ObvaRix
import result.Result

/**
 * Repository for fetching route data.
 */
interface RouteRepository {
    /**
     * Fetches route directions from origin to destination via waypoints.
     *
     * @param origin Origin location string
     * @param destination Destination location string
     * @param waypoints Waypoints string
     * @return the route directions, or the error if the request fails
     */
    suspend fun fetchRoute(
        origin: String,
        destination: String,
        waypoints: String,
    ): Result<OrderApiError, ObvaRix>
}
