/*
 * Defines the form-submit analytics event for the tip form, sent under the Checkout team with the
 * generic form_submit schema and a component context followed by a tip context.
 */
package analytics.checkout

import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.cust.ContextTipV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class CheckoutTipFormSubmitEvent(
    val componentContext: ContextComponentV1_0_1,
    val tipContext: ContextTipV1_0_0
) : SimpleEvent(
    "iglu:jet/form_submit/jsonschema/1-0-0",
    Team.Checkout,
    listOf(componentContext, tipContext)
) {
    companion object
}
