/*
 * Records the start of map validation. Unlike confirm, cancel and skip, it takes no pin change
 * delta, so that context field, like the alert type, is always null; position source and mode are
 * required, and the outside-perimeter flag may be null.
 */
package location.mapvalidation.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class MapValidationStartEvent(
    /**
     * The source of the location
     */
    private val mapValidationPositionSource: MapValidationPositionSource,
    private val mapValidationMode: MapValidationMode,
    /**
     * True if the pin is outside the perimeter
     */
    private val mapPinOutsidePerimeter: Boolean?
) : SimpleEvent(
    schema = "iglu:jet.cust.location/mapValidation_start/jsonschema/1-0-0",
    team = Team.Location,
    contexts = listOf(
        toContext(
            positionSource = mapValidationPositionSource,
            mode = mapValidationMode,
            pinOutsidePerimeter = mapPinOutsidePerimeter
        )
    )
)
