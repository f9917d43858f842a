/*
 * Defines the order submit analytics event, sent under the Checkout team with version 1-0-2 of the
 * order_submit schema. It combines the optional tip, voucher and benefit contexts with the
 * required partner, basket and fulfillment contexts, followed by the payment and credit lists.
 */
package analytics.checkout

import com.privomex.analytics.model.ContextVoucherV2_0_2
import com.privomex.analytics.model.cust.ContextBasketV1_0_2
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_3
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.privomex.analytics.model.cust.ContextPaymentV1_0_1
import com.privomex.analytics.model.cust.ContextTipV1_0_0
import com.privomex.analytics.model.cust.rewards.ContextPlusBenefitV1_0_1
import com.privomex.analytics.model.fint.pay.ContextCreditV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * listOfNotNull drops each null optional context and keeps the rest in order, then the payments
 * and credits are appended. With only a voucher set among the optional ones, two payments and one
 * credit, the list holds four, two and one entries, seven in all.
 */
class OrderSubmitEvent(
    tipContext: ContextTipV1_0_0?,
    voucherContext: ContextVoucherV2_0_2?,
    partnerContext: ContextPartnerV1_0_0,
    basketContext: ContextBasketV1_0_2,
    fulfillmentContext: ContextFulfillmentV1_0_3,
    paymentContexts: List<ContextPaymentV1_0_1>,
    deliveryBenefitContext: ContextVoucherV2_0_2?,
    plusBenefitContext: ContextPlusBenefitV1_0_1?,
    creditContexts: List<ContextCreditV1_0_0>
) : SimpleEvent(
    "iglu:jet.cust/order_submit/jsonschema/1-0-2",
    Team.Checkout,
    listOfNotNull(
        tipContext, voucherContext, partnerContext, basketContext,
        fulfillmentContext, deliveryBenefitContext, plusBenefitContext
    ) + paymentContexts + creditContexts
)
