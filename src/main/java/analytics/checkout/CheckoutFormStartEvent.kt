/*
 * Builds a form start event that carries only the given component context, under the shared jet
 * form_start schema rather than a checkout-specific one.
 */
package analytics.checkout

import com.privomex.analytics.model.ContextComponentV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class CheckoutFormStartEvent(
    private val componentContext: ContextComponentV1_0_1
) : SimpleEvent(
    schema = "iglu:jet/form_start/jsonschema/1-0-0",
    team = Team.Checkout,
    contexts = listOf(componentContext)
) {
    companion object
}
