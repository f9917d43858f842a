/*
 * Singleton analytics event for showing the house number modal, with no extra contexts passed.
 */
package app.analytics.location

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data object LocationHouseNumberModalViewEvent : SimpleEvent(
    schema = "iglu:jet.cust.location/houseNumberModal_view/jsonschema/1-0-0",
    team = Team.Location,
)
