/*
 * Records a confirmed map validation with the same fields as the cancel and skip events. A null
 * delta or perimeter flag is sent as null; a delta of 15,000 is sent as 10000.0, and one of 300 as
 * 300.0.
 */
package location.mapvalidation.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class MapValidationConfirmEvent(
    /**
     * The source of the location
     */
    private val mapValidationPositionSource: MapValidationPositionSource,
    private val mapValidationMode: MapValidationMode,
    /**
     * True if the pin is outside the perimeter
     */
    private val mapPinOutsidePerimeter: Boolean?,
    private val mapPinChangeDelta: Int?
) : SimpleEvent(
    schema = "iglu:jet.cust.location/mapValidation_confirm/jsonschema/1-0-0",
    team = Team.Location,
    contexts = listOf(
        toContext(
            positionSource = mapValidationPositionSource,
            mode = mapValidationMode,
            pinChangeDelta = mapPinChangeDelta,
            pinOutsidePerimeter = mapPinOutsidePerimeter
        )
    )
)
