/*
 * Singleton analytics event for a location address request, sent with only its schema and team.
 */
package app.analytics.location

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data object LocationAddressRequestEvent : SimpleEvent(
    schema = "iglu:jet.cust.location/location_addressRequest/jsonschema/1-0-0",
    team = Team.Location,
)
