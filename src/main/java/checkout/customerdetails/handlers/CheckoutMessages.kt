/*
 * Builds checkout display values from the delivery display state: a free-delivery banner when the
 * delivery benefit is selected, the membership id and price of the first selected one-time
 * purchase option, and a tier label for a delivery bucket. Each public function just forwards to a
 * private helper, and no state is kept.
 */
package checkout.customerdetails.handlers

import app.checkout.BasketBreakdown
import app.checkout.DeliveryDisplayState
import app.checkout.OneTimePurchaseModelOption
import app.freedelivery.FreeDeliveryBanner

fun getFreeDeliveryBanner(
    display: DeliveryDisplayState.Display,
    basket: BasketBreakdown,
): FreeDeliveryBanner? = createFreeDeliveryBanner(display, basket)

fun getFirstPromoPrice(
    display: DeliveryDisplayState.Display,
): Pair<String, Double>? = findPromoItemPrice(display)

fun getDeliveryBucket(
    deliveryBucket: Int,
    experimentValues: Pair<Int, Int>,
): String = classifyDeliveryBucket(deliveryBucket, experimentValues)

private fun createFreeDeliveryBanner(
    display: DeliveryDisplayState.Display,
    basket: BasketBreakdown,
): FreeDeliveryBanner? {
    val deliveryBenefit = display.deliveryBenefitExtension

    // A missing benefit, or an isSelected that is null or false, gives no banner.
    if (deliveryBenefit != null && deliveryBenefit.isSelected == true) {
        val voucherCode = display.freeDeliveryOption?.voucherCode ?: ""
        val buyBenefit = basket.deliveryBenefitAmount
        // For example, a duration of 30 gives "30dayFreeDelivery".
        val duration = "${deliveryBenefit.duration}dayFreeDelivery"
        val price = deliveryBenefit.price
        return FreeDeliveryBanner(voucherCode, buyBenefit, duration, price)
    }

    return null
}

private fun findPromoItemPrice(display: DeliveryDisplayState.Display): Pair<String, Double>? {
    val cartItem = display.oneTimePurchase?.find { it.isSelected }
    return cartItem?.toPricePair()
}

private fun OneTimePurchaseModelOption.toPricePair(): Pair<String, Double> = Pair(membershipId, price)

// Buckets 0..endOfHigh rank "high", up to endOfMedium "medium", the rest "low";
// a threshold of -1 switches that tier off.
private fun classifyDeliveryBucket(
    deliveryBucket: Int,
    experimentValues: Pair<Int, Int>,
): String {
    // The pair's first value is endOfMedium and its second is endOfHigh.
    val (endOfMedium, endOfHigh) = experimentValues

    // With (5, 2), buckets 3..5 are medium, 0..2 high and the rest low; the medium range is tested
    // first, and buckets 0 and 1 rank high only if they fall outside it.
    return when {
        // A -1 medium threshold makes every bucket low, whatever endOfHigh is.
        endOfMedium == -1 -> "low"

        endOfHigh == -1 -> when (deliveryBucket) {
            in 0..endOfMedium -> "medium"
            else -> "low"
        }

        else -> when (deliveryBucket) {
            in (endOfHigh + 1)..endOfMedium -> "medium"
            in 2..endOfHigh -> "high"
            in 0..1 -> "high"
            else -> "low"
        }
    }
}
