/*
 * Defines the trigger event, whose only context is a dynamic content context built from the id
 * alone, with no conversation, component or voucher data.
 */
package growth.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import dynamiccontent.createDynamicContentContext

public data class DynamicContentTrigger(
    val dynamicContentId: String
) : SimpleEvent(
    "iglu:jet.cust.growth/dynamicContent_trigger/jsonschema/1-0-0",
    Team.HoneyBadgers,
    listOf(
        createDynamicContentContext(dynamicContentId = dynamicContentId),
    )
)
