/*
 * The event for the system opt-in popup being seen. It is sent with the optInModal_view schema and
 * the opt-in context as a one-element list.
 */
package app.analytics.optin

import com.privomex.analytics.model.cust.ContextOptInV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class PushNotificationSystemViewEvent(
    private val contextContent: ContextOptInV1_0_1
) : SimpleEvent("iglu:jet.cust/optInModal_view/jsonschema/1-0-0", Team.Core, listOf(contextContent)) {
    companion object
}
