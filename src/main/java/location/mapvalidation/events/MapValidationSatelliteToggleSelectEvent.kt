/*
 * Records a select on the satellite map toggle as one shared object that passes no contexts.
 */
package location.mapvalidation.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

object MapValidationSatelliteToggleSelectEvent : SimpleEvent(
    schema = "iglu:jet.cust.location/mapValidationSatelliteToggle_select/jsonschema/1-0-0",
    team = Team.Location
)
