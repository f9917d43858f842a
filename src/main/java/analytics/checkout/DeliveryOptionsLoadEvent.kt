/*
 * Models the delivery-options load tracking event as a sealed hierarchy whose subclasses all share
 * one iglu schema and the Visibility team. They differ only in the ordered contexts they list. The
 * load and load-error variants use fulfillment context 1-0-3, while the plus-benefit variants use
 * 1-0-2 and append a whole list of benefit contexts.
 */
package analytics.checkout

import com.privomex.analytics.model.ContextErrorV1_0_0
import com.privomex.analytics.model.ContextVoucherV2_0_2
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_2
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_3
import com.privomex.analytics.model.cust.rewards.ContextPlusBenefitV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

/**
 * Schema and team are fixed here, so each subclass only supplies its context list.
 */
sealed class DeliveryOptionsLoadEvent(contexts: List<SelfDescribing>) :
    SimpleEvent(
    schema = "iglu:jet.cust/checkoutDeliveryOptions_load/jsonschema/1-0-0",
    team = Team.Visibility,
    contexts = contexts,
) {

    /**
     * All three parameters are non-null, so the list always has exactly three entries in this
     * order.
     */
    data class CheckoutDeliveryOptionsLoad(
        private val fulfillmentContext: ContextFulfillmentV1_0_3,
        private val voucherContext: ContextVoucherV2_0_2,
        private val plusBenefitContext: ContextPlusBenefitV1_0_1,
    ) : DeliveryOptionsLoadEvent(
        listOf(
            fulfillmentContext,
            voucherContext,
            plusBenefitContext,
        )
    )

    data class CheckoutDeliveryOptionsLoadError(
        private val fulfillmentContext: ContextFulfillmentV1_0_3,
        private val errorContext: ContextErrorV1_0_0,
    ) : DeliveryOptionsLoadEvent(
        listOf(
            fulfillmentContext,
            errorContext,
        )
    )

    /**
     * The fulfillment context comes first, followed by each benefit in list order. For example,
     * two benefits give three contexts, and an empty benefit list leaves only the fulfillment
     * context.
     */
    data class CheckoutDeliveryOptionsPlusBenefitLoad(
        private val fulfillmentContext: ContextFulfillmentV1_0_2,
        private val plusBenefitContext: List<ContextPlusBenefitV1_0_1>,
    ) : DeliveryOptionsLoadEvent(
        listOf(fulfillmentContext) + plusBenefitContext
    )

    /**
     * The order is fulfillment, then error, then the benefits, so two benefits give four contexts.
     */
    data class CheckoutDeliveryOptionsPlusBenefitLoadError(
        private val fulfillmentContext: ContextFulfillmentV1_0_2,
        private val errorContext: ContextErrorV1_0_0,
        private val plusBenefitContext: List<ContextPlusBenefitV1_0_1>,
    ) : DeliveryOptionsLoadEvent(
        listOf(
            fulfillmentContext,
            errorContext,
        ) + plusBenefitContext
    )

    companion object
}
