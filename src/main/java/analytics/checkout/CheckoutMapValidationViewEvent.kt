/*
 * Builds the view event for the checkout map validation, sending address, component and content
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
 * AddressContext leads the list here, while the dismiss and select events put componentContext
 * first. listOf keeps all three entries, including an AddressContext built from a null
 * addressType.
 */
data class CheckoutMapValidationViewEvent(
    private val componentContext: ContextComponentV1_0_1,
    private val addressType: AddressType?,
    private val contentContext: ContextContentV1_0_0
) : SimpleEvent(
    schema = "iglu:jet.cust.checkout/checkoutMapValidation_view/jsonschema/1-0-0",
    team = Team.Checkout,
    contexts = listOf(
        AddressContext(
            addressType = addressType
        ),
        componentContext,
        contentContext
    )
) {
    companion object
}
