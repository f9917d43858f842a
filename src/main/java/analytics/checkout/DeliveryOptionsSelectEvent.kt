/*
 * Builds analytics events that share one checkout delivery options schema and the Visibility team,
 * and differ only in the context objects they attach. Each data class keeps its contexts as
 * private constructor properties and passes them, in declaration order, as the list that the
 * sealed base forwards to SimpleEvent.
 */
package analytics.checkout

import tracking.SelfDescribing
import com.privomex.analytics.model.ContextVoucherV2_0_2
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_2
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_3
import com.privomex.analytics.model.cust.rewards.ContextPlusBenefitV1_0_0
import com.privomex.analytics.model.cust.rewards.ContextPlusBenefitV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * Subclasses supply only the context list; the schema and team are fixed here for every variant.
 */
internal sealed class DeliveryOptionsSelectEvent constructor(
    contexts: List<SelfDescribing>
) : SimpleEvent(
    schema = "iglu:jet.cust/checkoutDeliveryOptions_select/jsonschema/1-0-0",
    team = Team.Visibility,
    contexts = contexts
) {

    /**
     * Pairs fulfillment V1_0_3 with plus benefit V1_0_0; the benefit extension variant uses V1_0_1
     * instead.
     */
    data class DeliveryOptionsSelectOneTimePurchase(
        private val fulfillmentContext: ContextFulfillmentV1_0_3,
        private val plusBenefitContext: ContextPlusBenefitV1_0_0
    ) : DeliveryOptionsSelectEvent(
        contexts = listOf(
            fulfillmentContext,
            plusBenefitContext
        )
    )

    data class DeliveryOptionsSelectFreeDelivery(
        private val fulfillmentContext: ContextFulfillmentV1_0_3,
        private val voucherContext: ContextVoucherV2_0_2
    ) : DeliveryOptionsSelectEvent(
        contexts = listOf(
            fulfillmentContext,
            voucherContext
        )
    )

    /**
     * The only variant here with a single context and the older fulfillment V1_0_2.
     */
    data class DeliveryOptionsSelectDeliveryFee(
        private val fulfillmentContext: ContextFulfillmentV1_0_2
    ) : DeliveryOptionsSelectEvent(
        contexts = listOf(
            fulfillmentContext
        )
    )

    data class DeliveryOptionsSelectBenefitExtension(
        private val fulfillmentContext: ContextFulfillmentV1_0_3,
        private val plusBenefitContext: ContextPlusBenefitV1_0_1,
        private val voucherContext: ContextVoucherV2_0_2
    ) : DeliveryOptionsSelectEvent(
        contexts = listOf(
            fulfillmentContext,
            plusBenefitContext,
            voucherContext
        )
    )

    /**
     * Has no members; it serves only as a receiver for extension functions.
     */
    companion object
}
