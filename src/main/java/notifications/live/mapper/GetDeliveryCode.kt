/*
 * Builds the delivery-code entry for a live order notification, or returns null when none should
 * show. invoke reads the code from the order's titleText and the eligibility flag from its status
 * info. Only when both pass does it call isAvailableFor, which suspends on DeliveryCodeFeature and
 * then checks the order status. The result pairs a fixed label resource with the raw code string.
 */
package notifications.live.mapper

import app.basket5.Order
import app.linkify.UiText
import app.order.codes.OrderStatus
import app.garrevik.DeliveryCodeFeature
import app.orders.resources.OrdersStringResourceIds
import domain.live.DisplayLiveNotification
import domain.live.DomainLiveOrder

class GetDeliveryCode(
    private val deliveryCodeFeature: DeliveryCodeFeature,
) {

    suspend operator fun invoke(domainLiveOrder: DomainLiveOrder): DisplayLiveNotification.DeliveryCode? {
        val deliveryCode = domainLiveOrder.order.titleText
        val isEligible = domainLiveOrder.order.statusInfo.isDeliveryCodeEligible
        // A null or blank code, or an ineligible order, returns null before isAvailableFor runs,
        // so the feature flag is not queried in those cases.
        return if (deliveryCode.isNullOrBlank() || !isEligible) null
        else if (isAvailableFor(domainLiveOrder.order)) DisplayLiveNotification.DeliveryCode(
            UiText.resource(OrdersStringResourceIds.orders_delivery_code_value),
            deliveryCode,
        ) else null
    }

    private suspend fun isAvailableFor(order: Order): Boolean {
        val isDeliveryCodesFeatureEnabled = deliveryCodeFeature.isFeatureEnabledSafe()
        if (!isDeliveryCodesFeatureEnabled) return false
        // This when is exhaustive, so a new OrderStatus value will not compile until it is placed
        // in one group. UNKNOWN and ASSUMED_COMPLETED still show the code. For example, DELIVERED
        // with a non-blank code and the feature enabled gives false, so invoke returns null.
        return when (order.statusInfo.status) {
            OrderStatus.ACCEPTED,
            OrderStatus.ASSUMED_COMPLETED,
            OrderStatus.ASSIGNING_DRIVER,
            OrderStatus.AWAITING_PAYMENT,
            OrderStatus.DUE_DATE_CHANGED,
            OrderStatus.DUE_DATE_DELAYED,
            OrderStatus.DRIVER_ASSIGNED,
            OrderStatus.DRIVER_AT_CUSTOMER,
            OrderStatus.DRIVER_AT_RESTAURANT,
            OrderStatus.ON_ITS_WAY,
            OrderStatus.ORDER_READY,
            OrderStatus.PRE_ORDER_PENDING,
            OrderStatus.PROCESSING,
            OrderStatus.UNKNOWN,
            -> true
            OrderStatus.CANCELED,
            OrderStatus.DECLINED,
            OrderStatus.DELIVERED,
            OrderStatus.COMPLETED,
            -> false
        }
    }
}
