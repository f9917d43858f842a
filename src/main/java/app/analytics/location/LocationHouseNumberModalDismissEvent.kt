/*
 * Singleton analytics event for dismissing the house number modal, with no extra contexts passed.
 */
package app.analytics.location

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data object LocationHouseNumberModalDismissEvent : SimpleEvent(
    schema = "iglu:jet.cust.location/houseNumberModal_dismiss/jsonschema/1-0-0",
    team = Team.Location,
)
