/*
 * Reports a location search failure. The code and message strings go into a single
 * ContextErrorV1_0_0 context instead of an AddressContext, so the error is described by that
 * shared error schema.
 */
package app.analytics.location

import com.privomex.analytics.model.ContextErrorV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class LocationSearchErrorEvent(
    private val code: String,
    private val message: String,
) : SimpleEvent(
    schema = "iglu:jet.cust.location/locationSearch_error/jsonschema/1-0-0",
    team = Team.Location,
    contexts = listOf(
        ContextErrorV1_0_0(
            message = message,
            code = code,
        )
    )
)
