/*
 * Builds the analytics event for viewing the checkout address accuracy notice, giving SimpleEvent
 * an address context, a component context and an optional content context under the Checkout team.
 */
package analytics.checkout

import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.part.aaap.ContextContentV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import app.analytics.location.AddressContext
import app.analytics.location.AddressType

/**
 * An AddressContext is added even when addressType is null, and listOfNotNull drops only a null
 * contentContext, so in that case the event carries two contexts.
 */
data class CheckoutAddressAccuracyNoticeViewEvent(
    private val addressType: AddressType?,
    private val componentContext: ContextComponentV1_0_1,
    private val contentContext: ContextContentV1_0_0?
) : SimpleEvent(
    schema = "iglu:jet.cust.checkout/checkoutAddressAccuracyNotice_view/jsonschema/1-0-0",
    team = Team.Checkout,
    contexts = listOfNotNull(
        AddressContext(
            addressType = addressType
        ),
        componentContext,
        contentContext
    )
) {
    companion object
}
