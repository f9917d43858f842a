/*
 * Singleton analytics event for the prompt to log in before adding an address in search.
 */
package app.analytics.location

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data object LocationSearchLoginToAddAddressEvent : SimpleEvent(
    schema = "iglu:jet.cust.location/locationSearch_loginToAddAddress/jsonschema/1-0-0",
    team = Team.Location,
)
