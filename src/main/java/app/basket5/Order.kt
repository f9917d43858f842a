/*
 * Gathers all details of one order, from basket and restaurant to status, consumer, payment and
 * memberships. It also works out delivery-benefit flags from two sources: the order's own benefits
 * and each membership's benefits. unlimitedDeliveryFee gives the payment delivery fee only when
 * hasUnlimitedFreeDelivery holds, and null otherwise.
 */
package app.basket5

import app.order.codes.DeliveryBenefit
import app.order.codes.JetPlanType

data class Order(
    val id: String,
    val friendlyId: String,
    val tenant: String,
    val information: OrderInformation,
    val basketInfo: BasketInfo2,
    val benefits: List<Benefit>?,
    val restaurantInfo: RestaurantInfo2,
    val reviewInfo: ReviewInfo,
    val statusInfo: OrderStatusInfo,
    val consumerInfo: ConsumerInfo,
    val paymentInfo: PaymentInfo,
    val timestamp: String,
    val isTakeawayOrder: Boolean,
    val shouldRefreshTokenOnOrderDetailsPage: Boolean,
    val apiInfo: OrderApiInfo,
    val memberships: List<Membership2>,
) {

    // The delivery fee, reported only when an unlimited free delivery benefit applies.
    val unlimitedDeliveryFee: Double?
        get() = paymentInfo.fees.delivery?.takeIf { hasUnlimitedFreeDelivery() }

    /**
     * Checks the order's benefits first, then every membership's benefits combined. A null
     * benefits list or no memberships gives false, not an error.
     */
    fun hasUnlimitedFreeDelivery(): Boolean {
        return benefits?.any { it.benefitType == DeliveryBenefit.UNLIMITED_FREE_DELIVERY } == true
                || memberships.flatMap { it.benefits }
            .takeIf { it.isNotEmpty() }?.any { it.benefitType == DeliveryBenefit.UNLIMITED_FREE_DELIVERY } == true
    }

    /**
     * True only for a JET_PLUS membership that is on a free trial; a paid JET_PLUS membership
     * gives false.
     */
    fun hasBriroTixMembership() = memberships.any { it.type == JetPlanType.JET_PLUS && it.isFreeTrial }
}
