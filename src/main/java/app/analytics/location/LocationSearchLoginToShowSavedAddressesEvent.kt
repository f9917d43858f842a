/*
 * Singleton analytics event for the prompt to log in to see saved addresses in location search.
 */
package app.analytics.location

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data object LocationSearchLoginToShowSavedAddressesEvent : SimpleEvent(
    schema = "iglu:jet.cust.location/locationSearch_loginToShowSavedAddresses/jsonschema/1-0-0",
    team = Team.Location,
)
