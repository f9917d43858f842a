/*
 * Defines checkout voucher tracking events as a sealed hierarchy in which each subclass fixes its
 * own iglu schema and passes it, with a team and a list of contexts, to SimpleEvent. View and
 * submit carry no contexts. Error, apply and remove build their contexts from constructor values
 * and drop nulls.
 */
package analytics.checkout

import com.privomex.analytics.model.ContextApiV1_0_0
import com.privomex.analytics.model.ContextErrorV1_0_0
import com.privomex.analytics.model.ContextVoucherV2_0_2
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

/**
 * The defaults give subclasses an empty context list and the Checkout team, so a subclass only has
 * to name its schema.
 */
sealed class CheckoutVoucherEvent(
    contexts: List<SelfDescribing> = emptyList(),
    schema: String,
    team: Team = Team.Checkout,
) : SimpleEvent(
    schema = schema,
    team = team,
    contexts = contexts,
) {

    class VoucherViewEvent : CheckoutVoucherEvent(
        schema = "iglu:jet.cust/voucher_view/jsonschema/1-0-0",
    )

    class VoucherSubmitEvent : CheckoutVoucherEvent(
        schema = "iglu:jet.cust/voucher_submit/jsonschema/1-0-0",
    )

    /**
     * listOfNotNull skips a null apiContext, so the list holds one or two contexts with
     * errorContext last. A null team falls back to Team.Checkout.
     */
    data class CheckoutVoucherErrorEvent(
        private val apiContext: ContextApiV1_0_0?,
        private val errorContext: ContextErrorV1_0_0,
        private val team: Team? = null,
    ) : CheckoutVoucherEvent(
        schema = "iglu:jet.cust/voucher_error/jsonschema/1-0-0",
        contexts = listOfNotNull(
            apiContext,
            errorContext,
        ),
        team = team ?: Team.Checkout,
    )

    /**
     * A null voucherContext gives an empty context list, so the event is still built, only without
     * voucher data.
     */
    data class CheckoutVoucherApplyEvent(
        private val voucherContext: ContextVoucherV2_0_2?,
    ) : CheckoutVoucherEvent(
        schema = "iglu:jet.cust/voucher_apply/jsonschema/1-0-0",
        contexts = listOfNotNull(
            voucherContext,
        ),
    )

    data class CheckoutVoucherRemovedEvent(
        private val voucherContext: ContextVoucherV2_0_2?,
    ) : CheckoutVoucherEvent(
        schema = "iglu:jet.cust/voucher_remove/jsonschema/1-0-0",
        contexts = listOfNotNull(
            voucherContext,
        ),
    )

    companion object
}
