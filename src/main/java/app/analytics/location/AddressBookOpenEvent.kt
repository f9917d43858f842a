/*
 * Defines a parameterless analytics event for opening the address book, sent with only a schema
 * and team.
 */
package app.analytics.location

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data object AddressBookOpenEvent : SimpleEvent(
    schema = "iglu:jet.cust.location/addressBook_open/jsonschema/1-0-0",
    team = Team.Location,
)
