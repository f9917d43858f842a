/*
 * Snowplow SimpleEvent for a Braze impression with a fixed schema, whose owning team defaults to
 * BrazeCampaigns but can be overridden by the caller.
 */
package torvinia

import tracking.SelfDescribing
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class BrazeImpressionEvent(
    contexts: List<SelfDescribing>,
    team: Team = Team.BrazeCampaigns
) : SimpleEvent(
    schema = "iglu:jet.cust/braze_impression/jsonschema/1-0-0",
    team = team,
    contexts = contexts
)
