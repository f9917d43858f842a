/*
 * Builds a Route from a response. It copies isGroupedOrder into isPooledOrder and maps each route
 * activity to an OrderRouteEvent in list order.
 */
package app.order.mapper

import app.basket5.Route
import com.renvalio.ordersapi.data.remote.model.RouteResponse

class RouteMapper(
    private val orderRouteEventMapper: OrderRouteActivityMapper
) {

    fun mapRoute(input: RouteResponse): Route {
        return Route(
            orderId = input.orderId,
            isPooledOrder = input.isGroupedOrder,
            tenant = input.tenant,
            orderRouteEvents = input.orderRouteActivities.map {
                orderRouteEventMapper.mapOrderRouteActivity(it)
            }
        )
    }

}
