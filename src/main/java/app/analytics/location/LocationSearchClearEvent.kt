/*
 * Singleton analytics event for clearing the location search input, with only schema and team.
 */
package app.analytics.location

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data object LocationSearchClearEvent : SimpleEvent(
    schema = "iglu:jet.cust.location/locationSearch_clear/jsonschema/1-0-0",
    team = Team.Location,
)
