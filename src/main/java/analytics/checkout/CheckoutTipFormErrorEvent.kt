/*
 * Defines the form-error analytics event for the tip form, using the generic form_error schema
 * under the Checkout team. Three contexts are passed on: the error, then the component, then the
 * tip.
 */
package analytics.checkout

import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.ContextErrorV1_0_0
import com.privomex.analytics.model.cust.ContextTipV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class CheckoutTipFormErrorEvent(
    val errorContext: ContextErrorV1_0_0,
    val componentContext: ContextComponentV1_0_1,
    val tipContext: ContextTipV1_0_0
) : SimpleEvent(
    "iglu:jet/form_error/jsonschema/1-0-0",
    Team.Checkout,
    listOf(errorContext, componentContext, tipContext)
) {
    companion object
}
