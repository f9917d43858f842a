/*
 * Snowplow SimpleEvent for a multi-card component load with a fixed schema, and unlike the Braze
 * events it has no default team, so every caller must pass one.
 */
package torvinia

import tracking.SelfDescribing
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class MultiCardComponentLoadEvent(
    contexts: List<SelfDescribing>,
    team: Team
) : SimpleEvent(
    schema = "iglu:jet.cust/multiCardComponent_load/jsonschema/1-0-0",
    team = team,
    contexts = contexts
)
