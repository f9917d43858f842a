/*
 * Singleton analytics event for choosing to add an address from location search, without extra
 * contexts.
 */
package app.analytics.location

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data object LocationSearchAddAddressEvent : SimpleEvent(
    schema = "iglu:jet.cust.location/locationSearch_addAddress/jsonschema/1-0-0",
    team = Team.Location,
)
