/*
 * Builds the error event for the checkout address critical notice, sending an address context, the
 * error context and the content context to a Checkout-team SimpleEvent.
 */
package analytics.checkout

import com.privomex.analytics.model.part.aaap.ContextContentV1_0_0
import com.privomex.analytics.model.ContextErrorV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import app.analytics.location.AddressContext
import app.analytics.location.AddressType

/**
 * All three contexts are required, so plain listOf always yields three entries, with
 * AddressContext first even when addressType is null.
 */
data class CheckoutAddressCriticalNoticeErrorEvent(
    private val addressType: AddressType?,
    private val errorContext: ContextErrorV1_0_0,
    private val contentContext: ContextContentV1_0_0
) : SimpleEvent(
    schema = "iglu:jet.cust.checkout/checkoutAddressCriticalNotice_error/jsonschema/1-0-0",
    team = Team.Checkout,
    contexts = listOf(
        AddressContext(
            addressType = addressType
        ),
        errorContext,
        contentContext
    )
) {
    companion object
}
