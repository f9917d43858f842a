/*
 * Turns reorder outcomes into navigation routes. mapError builds backward params from the
 * validated order and forward params from its restaurant data, then mapGeneralError picks a route.
 * Only a general error with status 412 is inspected further, by matching its error code against
 * restaurant-unavailable reasons; everything else lands on ProfileRoute. mapResponse wraps the
 * returned basket in an overlay route: the start overlay for a complete basket, the end overlay
 * otherwise. createFallbackState returns an orders route with empty params for callers that have
 * nothing to map.
 */
package app.reorder.mapping

import app.navigation.NavigationRoute2.NavigationRouteWrapper
import app.navigation.NavigationRoute2.OverlayRoute
import app.navigation.NavigationRoute2.OverlayRoute.OverlayRouteEnd
import app.navigation.NavigationRoute2.OverlayRoute.OverlayRouteStart
import app.reorder4.BackwardKnownParams
import app.reorder4.EmptyParams
import app.reorder4.ForwardWithBasketId
import app.reorder4.ForwardWithoutBasketId
import app.reorder4.ReorderValidation
import com.renvalio.reorder.api.model.ReorderBasketState
import com.renvalio.reorder.api.model.ReorderError
import com.renvalio.reorder.api.model.ReorderResponse
import com.renvalio.reorder.api.model.ServiceType
import restaurant.RestaurantUnavailableReason

class ReorderErrorMapper {

    private fun mapGeneralError(
        error: ReorderError,
        knownParams: BackwardKnownParams,
        fwdWithoutBasketId: ForwardWithoutBasketId
    ): NavigationRouteWrapper {
        return if (error is ReorderError.ReorderErrorGeneral) {
            // 412 is HTTP Precondition Failed; a general error with any other status code falls
            // back to ProfileRoute.
            if (error.statusCode == 412) {
                when (error.errorCode) {
                    RestaurantUnavailableReason.RESTAURANT_CLOSED.value -> {
                        NavigationRouteWrapper.BasketRoute(knownParams)
                    }
                    RestaurantUnavailableReason.RESTAURANT_OFFLINE.value -> {
                        NavigationRouteWrapper.HomeRoute(knownParams)
                    }
                    RestaurantUnavailableReason.RESTAURANT_TEMP_OFFLINE.value -> {
                        // With no alternative service types the user goes to the basket, the same
                        // route as a closed restaurant.
                        if (error.alternativeServiceTypes.isNullOrEmpty()) {
                            NavigationRouteWrapper.BasketRoute(knownParams)
                        } else {
                            // The known service values are lowercased but the list entries are
                            // not, so an entry matches only when it exactly equals the lowercased
                            // value.
                            val delivery = ServiceType.DELIVERY.value.lowercase()
                            val collection = ServiceType.COLLECTION.value.lowercase()
                            val altList = error.alternativeServiceTypes
                            // A list holding only other service types goes to ProfileRoute rather
                            // than search.
                            if (altList != null && (altList.contains(delivery) || altList.contains(collection))) {
                                NavigationRouteWrapper.SearchRoute(fwdWithoutBasketId)
                            } else {
                                NavigationRouteWrapper.ProfileRoute(knownParams)
                            }
                        }
                    }
                    RestaurantUnavailableReason.RESTAURANT_LOCATION_UNDELIVERABLE.value -> {
                        NavigationRouteWrapper.MenuRoute(fwdWithoutBasketId)
                    }
                    RestaurantUnavailableReason.ORDER_BASKET_CANNOT_BE_FULFILLED.value -> {
                        NavigationRouteWrapper.CheckoutRoute(fwdWithoutBasketId)
                    }
                    else -> NavigationRouteWrapper.ProfileRoute(knownParams)
                }
            } else {
                NavigationRouteWrapper.ProfileRoute(knownParams)
            }
        } else {
            NavigationRouteWrapper.ProfileRoute(knownParams)
        }
    }

    fun mapError(reorderError: ReorderError, params: ReorderValidation.Valid): NavigationRouteWrapper {
        val knownParams = BackwardKnownParams(
            orderNumber = params.orderNumber,
            orderId = params.orderId,
            restaurantName = params.restaurantName
        )
        // Only the first alternative service type is forwarded, so a list of collection then
        // delivery forwards collection. A missing list, an empty list or a non-general error gives
        // an empty string.
        val mapTempOffline = if (reorderError is ReorderError.ReorderErrorGeneral) {
            reorderError.alternativeServiceTypes?.firstOrNull().orEmpty()
        } else {
            ""
        }
        val fwdWithoutBasketId = ForwardWithoutBasketId(
            params.restaurantSeoName,
            params.restaurantName,
            mapTempOffline,
            params.locationParams
        )
        return mapGeneralError(reorderError, knownParams, fwdWithoutBasketId)
    }

    fun createFallbackState(): NavigationRouteWrapper {
        return NavigationRouteWrapper.OrdersRoute(EmptyParams)
    }

    fun mapResponse(
        reorderResponse: ReorderResponse,
        params: ReorderValidation.Valid,
    ): OverlayRoute {
        // isReorderEmptyBasketError is true only when the basket state is EMPTY.
        val forward = ForwardWithBasketId(
            restaurantSeoName = params.restaurantSeoName,
            basketId = reorderResponse.basketId,
            locationParams = params.locationParams,
            isReorderEmptyBasketError = reorderResponse.basketState == ReorderBasketState.EMPTY,
        )
        // Any basket state other than COMPLETE, EMPTY included, opens OverlayRouteEnd.
        return if (reorderResponse.basketState == ReorderBasketState.COMPLETE) {
            OverlayRouteStart(forward)
        } else {
            OverlayRouteEnd(forward)
        }
    }
}
