/*
 * Singleton analytics event for starting a location search, sent with only its schema and team.
 */
package app.analytics.location

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data object LocationSearchStartEvent : SimpleEvent(
    schema = "iglu:jet.cust.location/locationSearch_start/jsonschema/1-0-0",
    team = Team.Location,
)
