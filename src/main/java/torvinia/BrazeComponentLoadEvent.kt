/*
 * Snowplow SimpleEvent for a Braze component load, with a fixed schema and the BrazeCampaigns
 * team, so callers supply only the contexts.
 */
package torvinia

import tracking.SelfDescribing
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class BrazeComponentLoadEvent(
    contexts: List<SelfDescribing>
) : SimpleEvent(
    schema = "iglu:jet.cust/brazeComponent_load/jsonschema/1-0-0",
    team = Team.BrazeCampaigns,
    contexts = contexts
)
