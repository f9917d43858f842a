/*
 * Records a skipped map validation, sending one context like confirm and cancel. Position source
 * and mode must be non-null, while the perimeter flag and pin change delta may be null; the delta
 * passes through clamp, so any value above 10,000 is reported as 10,000.
 */
package location.mapvalidation.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class MapValidationSkipEvent(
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
    schema = "iglu:jet.cust.location/mapValidation_skip/jsonschema/1-0-0",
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
