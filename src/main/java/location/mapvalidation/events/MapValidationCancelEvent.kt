/*
 * Records a cancelled map validation. Its one context carries the required position source and
 * mode, the optional outside-perimeter flag, and the optional pin change delta, which toContext
 * caps at 10,000 and sends as a double; the alert type stays null.
 */
package location.mapvalidation.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class MapValidationCancelEvent(
    private val mapValidationPositionSource: MapValidationPositionSource,
    private val mapValidationMode: MapValidationMode,
    /**
     * True if the pin is outside the perimeter
     */
    private val mapPinOutsidePerimeter: Boolean?,
    private val mapPinChangeDelta: Int?
) : SimpleEvent(
    schema = "iglu:jet.cust.location/mapValidation_cancel/jsonschema/1-0-0",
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
