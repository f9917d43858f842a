package tracking

import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_3
import com.privomex.analytics.model.cust.rewards.ContextPlusBenefitV1_0_1

/**
 * The free-delivery option offered at checkout, as the delivery-options load event reports it:
 * its voucher, the delivery fee it covers, the days until it expires and their bucket.
 */
data class DeliveryOptionDetails(
    val deliveryVoucherType: String,
    val deliveryFee: Double,
    val optionOffered: ContextFulfillmentV1_0_3.DeliveryOption,
    val expirationDays: Int,
    val expirationBucket: String,
    val benefitType: ContextPlusBenefitV1_0_1.Status,
)
