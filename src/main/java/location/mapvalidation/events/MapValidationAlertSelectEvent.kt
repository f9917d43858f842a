/*
 * Records a select on a map validation alert, sending one context whose alert type is set and
 * whose other fields stay null.
 */
package location.mapvalidation.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class MapValidationAlertSelectEvent(
    private val mapValidationAlertType: MapValidationAlertType
) : SimpleEvent(
    schema = "iglu:jet.cust.location/mapValidationAlert_select/jsonschema/1-0-0",
    team = Team.Location,
    listOf(toContext(alertType = mapValidationAlertType))
)
