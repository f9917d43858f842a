/*
 * The event for a user's choice on the system opt-in popup. It is sent with the optInModal_select
 * schema and the opt-in context as a one-element list.
 */
package app.analytics.optin

import com.privomex.analytics.model.cust.ContextOptInV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class PushNotificationSystemSelectedEvent(
    private val contextContent: ContextOptInV1_0_1
) : SimpleEvent("iglu:jet.cust/optInModal_select/jsonschema/1-0-0", Team.Core, listOf(contextContent)) {
    companion object
}
