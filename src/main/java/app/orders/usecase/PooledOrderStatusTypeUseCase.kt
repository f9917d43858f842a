/*
 * Picks the pooled-delivery prompt. It is DISABLED with no route or when not pooled, and
 * ANOTHER_ORDER when the route has more than one event. Otherwise it is YOUR_ORDER_NEXT, or
 * YOUR_ORDER_NEXT_CODE when a delivery code exists and its feature is enabled.
 */
package app.orders.usecase

import app.basket5.Route
import app.order.codes.NextOrderPrompt
import app.garrevik.DeliveryCodeFeature

class PooledOrderStatusTypeUseCase(
    private val deliveryCodeFeature: DeliveryCodeFeature,
) {
    fun getPooledOrderStatusType(
        isPooled: Boolean,
        route: Route?,
        deliveryCode: String?,
    ): NextOrderPrompt {
        if (route == null) {
            return NextOrderPrompt.DISABLED
        }
        if (!isPooled) {
            return NextOrderPrompt.DISABLED
        }
        if (route.orderRouteEvents.size > 1) {
            return NextOrderPrompt.ANOTHER_ORDER
        }
        if (deliveryCode != null && deliveryCodeFeature.isFeatureEnabled()) {
            return NextOrderPrompt.YOUR_ORDER_NEXT_CODE
        }
        return NextOrderPrompt.YOUR_ORDER_NEXT
    }
}
