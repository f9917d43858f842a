/*
 * Builds the select event for the checkout map validation, sending component, address and content
 * contexts to a Checkout-team SimpleEvent.
 */
package analytics.checkout

import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.part.aaap.ContextContentV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import app.analytics.location.AddressContext
import app.analytics.location.AddressType

/**
 * The order matches the dismiss event, with componentContext first. Because listOf is used, all
 * three entries are always present, since AddressContext is built even when addressType is null.
 */
data class CheckoutMapValidationSelectEvent(
    private val componentContext: ContextComponentV1_0_1,
    private val addressType: AddressType?,
    private val contentContext: ContextContentV1_0_0
) : SimpleEvent(
    schema = "iglu:jet.cust.checkout/checkoutMapValidation_select/jsonschema/1-0-0",
    team = Team.Checkout,
    contexts = listOf(
        componentContext,
        AddressContext(
            addressType = addressType
        ),
        contentContext
    )
) {
    companion object
}
