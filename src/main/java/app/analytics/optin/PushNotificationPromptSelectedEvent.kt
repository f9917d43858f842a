/*
 * The event for a user's choice on the opt-in prompt. It is sent with the optIn_select schema and
 * the opt-in context as a one-element list.
 */
package app.analytics.optin

import com.privomex.analytics.model.cust.ContextOptInV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class PushNotificationPromptSelectedEvent(
    private val contextContent: ContextOptInV1_0_1
) : SimpleEvent("iglu:jet.cust/optIn_select/jsonschema/1-0-0", Team.Core, listOf(contextContent)) {
    companion object
}
