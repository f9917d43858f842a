/*
 * Builds the view event for the checkout address critical notice, attaching address, component and
 * content contexts to a Checkout-team SimpleEvent.
 */
package analytics.checkout

import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.part.aaap.ContextContentV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import app.analytics.location.AddressContext
import app.analytics.location.AddressType

/**
 * Here the component context is the optional one: when it is null, listOfNotNull leaves two
 * entries, AddressContext and contentContext, in that order.
 */
data class CheckoutAddressCriticalNoticeViewEvent(
    private val addressType: AddressType?,
    private val componentContext: ContextComponentV1_0_1?,
    private val contentContext: ContextContentV1_0_0
) : SimpleEvent(
    schema = "iglu:jet.cust.checkout/checkoutAddressCriticalNotice_view/jsonschema/1-0-0",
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
