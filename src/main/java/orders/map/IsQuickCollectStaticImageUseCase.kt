/*
 * Decides whether an order gets the quick-collect static image map. It needs a collection order in
 * one of eight active statuses, a capable indoor partner that supplies a non-empty map URI, and
 * the feature flag switched on.
 */
package orders.map

import app.basket5.Order
import app.basket5.OrderType
import app.order.codes.OrderStatus
import com.renvalio.experiment.fullstack.QuickCollectStadiumImageMapsFeature

class IsQuickCollectStaticImageUseCase(
    private val quickCollectStadiumStaticImageMapsFeature: QuickCollectStadiumImageMapsFeature
) {

    suspend operator fun invoke(order: Order): Boolean {
        val status = order.statusInfo.status
        val isCollection = order.information.serviceType == OrderType.COLLECTION
        val isActiveStatus = status in listOf(
            OrderStatus.AWAITING_PAYMENT,
            OrderStatus.DUE_DATE_CHANGED,
            OrderStatus.DUE_DATE_DELAYED,
            OrderStatus.PRE_ORDER_PENDING,
            OrderStatus.PROCESSING,
            OrderStatus.ACCEPTED,
            OrderStatus.ORDER_READY,
            OrderStatus.ASSUMED_COMPLETED,
        )
        val isSponsored = order.restaurantInfo.capabilities.indoorPartner.isCapable
        val indoorMap = order.restaurantInfo.capabilities.indoorPartner
        // The URI is read only when the partner is capable; null metadata, a null URI or an empty
        // string all make hasMapUri false.
        val mapUri = if (indoorMap.isCapable) indoorMap.metadata?.mapUri else null
        val hasMapUri = !mapUri.isNullOrEmpty()
        // The flag is queried on every call, because it runs before the short-circuiting return.
        val isEnabled = quickCollectStadiumStaticImageMapsFeature.isFeatureEnabledSafe()

        return isCollection &&
                isActiveStatus &&
                isSponsored &&
                hasMapUri &&
                isEnabled
    }
}
