/*
 * Singleton analytics event for a successful location search, sent with only its schema and team.
 */
package app.analytics.location

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data object LocationSearchSuccessEvent : SimpleEvent(
    schema = "iglu:jet.cust.location/locationSearch_success/jsonschema/1-0-0",
    team = Team.Location,
)
